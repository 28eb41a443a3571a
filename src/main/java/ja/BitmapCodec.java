package ja;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers of the AI screens: a bitmap as base64 PNG for the AI service, and a saved result
 * image decoded again.
 */
public final class BitmapCodec {
    private BitmapCodec() {
    }

    /** The bitmap as a PNG file, base64 encoded on one line. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The image file at path, decoded by the app's one decoder; null when it is not an image. */
    public static Bitmap loadBitmap(String path) {
        return util.AppUtil.decode(path);
    }
}
