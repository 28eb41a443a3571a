package utils;

import android.graphics.Bitmap;

/**
 * Pixel tests on the pieces the dispersion views cut.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * True when some pixel differs from the given colour: with 0 (transparent) it tells whether a
     * masked tile has content left.
     */
    public static boolean hasContent(Bitmap bitmap, int color) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            if (pixel != color) {
                return true;
            }
        }
        return false;
    }
}
