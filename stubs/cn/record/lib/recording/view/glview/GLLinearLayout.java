package cn.record.lib.recording.view.glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the recording library's GL layout: a LinearLayout whose drawn content is what the
 * renderer records. Here a frame is the layout drawn into a bitmap.
 */
public class GLLinearLayout extends LinearLayout {

    public GLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout as it is drawn now, or null before it has a size.
     */
    public Bitmap captureFrame() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(frame));
        return frame;
    }
}
