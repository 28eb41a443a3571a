package gl;

import android.graphics.Bitmap;

/**
 * Stand-in for the recording library's render effect: a step that receives every rendered frame.
 */
public interface Effect {
    void onFrame(Bitmap frame, long timeMs);
}
