package y4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Builds the brush view's loupe.
 */
public final class ShapeMask {
    private ShapeMask() {
    }

    /**
     * The content, centred on the shape, kept only inside the shape's outline; the result has the
     * shape's size.
     */
    public static Bitmap combine(Bitmap content, Bitmap shape) {
        Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(shape, 0f, 0f, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(content, (shape.getWidth() - content.getWidth()) / 2f,
                (shape.getHeight() - content.getHeight()) / 2f, paint);
        return result;
    }
}
