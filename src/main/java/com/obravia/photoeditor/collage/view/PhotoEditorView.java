package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the source image stretched to the view with a stroke layer above it. PhotoEditor draws
 * brush strokes into that layer and erases them from it.
 */
public class PhotoEditorView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private Bitmap source;
    private Bitmap strokeLayer;
    private Canvas strokeCanvas;

    public PhotoEditorView(Context context) {
        super(context);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSource(Bitmap bitmap) {
        source = bitmap;
        invalidate();
    }

    /** The canvas of the stroke layer, made at the view's size on first use. */
    Canvas getStrokeCanvas() {
        if (strokeLayer == null || strokeLayer.getWidth() != getWidth() || strokeLayer.getHeight() != getHeight()) {
            strokeLayer = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(strokeLayer);
        }
        return strokeCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dst.set(0, 0, getWidth(), getHeight());
        if (source != null) {
            canvas.drawBitmap(source, null, dst, bitmapPaint);
        }
        if (strokeLayer != null) {
            canvas.drawBitmap(strokeLayer, null, dst, bitmapPaint);
        }
    }
}
