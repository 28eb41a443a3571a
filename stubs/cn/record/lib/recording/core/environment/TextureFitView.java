package cn.record.lib.recording.core.environment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the recording library's texture view: shows the renderer's latest frame fitted and
 * centred in the view. Render mode 1 (continuous) redraws on every frame, 0 only on demand.
 */
public class TextureFitView extends View {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private Bitmap frame;
    private final Matrix fitMatrix = new Matrix();

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * Called by the renderer with each captured frame.
     */
    public void onFrame(Bitmap frame) {
        this.frame = frame;
        if (renderMode == RENDERMODE_CONTINUOUSLY) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
        fitMatrix.setScale(scale, scale);
        fitMatrix.postTranslate((getWidth() - frame.getWidth() * scale) / 2f,
                (getHeight() - frame.getHeight() * scale) / 2f);
        canvas.drawBitmap(frame, fitMatrix, null);
    }
}
