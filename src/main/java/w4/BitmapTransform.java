package w4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Size and colour changes of the brush view's icons.
 */
public final class BitmapTransform {
    private BitmapTransform() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The bitmap's shape in the colour given as "#RRGGBB" or "#AARRGGBB".
     */
    public static Bitmap tint(Bitmap bitmap, String colorHex) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }
}
