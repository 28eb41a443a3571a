package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AlertDialog;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shared helpers of the main screen: the photo list handed to the album, the rate dialog and the
 * decoding of a saved image.
 */
public final class AppUtil {
    /** Longest side a decoded image keeps. */
    private static final int MAX_DECODE_SIDE = 2048;

    /** The photos the album shows, set by the screen that opens it. */
    public static ArrayList<String> photoList = new ArrayList<>();

    private AppUtil() {
    }

    /**
     * Asks the user to rate the app; rating opens the app's store page.
     */
    public static AlertDialog showRateDialog(Activity activity, String title, String appName, String content) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(appName + "\n" + content)
                .setPositiveButton(R.string.rate_now, (d, which) -> StorePage.open(activity))
                .setNegativeButton(R.string.rate_later, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Decodes the image file at path, scaled down by powers of two until its longest side fits
     * MAX_DECODE_SIDE; null when the file is not a readable image.
     */
    public static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(path, options);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
