/*
 * Static helpers of the dispersion editor: a fresh list of shapes built on each call, scaling a
 * bitmap to an exact size, and the display width in pixels.
 */
package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.lanritra.photo.video.R;

import java.util.ArrayList;
import java.util.List;

import model.ShapeItem;

/**
 * The dispersion editor's shapes, resizing and screen size.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * The shapes the pieces can be cut in, in list order; none is selected.
     */
    public static List<ShapeItem> getShapes() {
        // Builds a new list of new items on each call, so a caller can mark or reorder shapes
        // without affecting later callers.
        List<ShapeItem> shapes = new ArrayList<>();
        shapes.add(new ShapeItem(R.drawable.img_shape_circle));
        shapes.add(new ShapeItem(R.drawable.img_shape_star));
        shapes.add(new ShapeItem(R.drawable.img_shape_heart));
        shapes.add(new ShapeItem(R.drawable.img_shape_diamond));
        shapes.add(new ShapeItem(R.drawable.img_shape_triangle));
        shapes.add(new ShapeItem(R.drawable.img_shape_round));
        return shapes;
    }

    /**
     * Scales to exactly width by height with filtering and ignores the aspect ratio; for example,
     * 400x200 scaled to 100x100 shrinks the width four times and the height twice.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
