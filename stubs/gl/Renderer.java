package gl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import cn.record.lib.recording.core.environment.TextureFitView;
import cn.record.lib.recording.view.glview.GLLinearLayout;

/**
 * Stand-in for the recording library's renderer: while frames are requested it draws the source
 * layout on the main thread every frame period, shows the frame on the attached view and hands it
 * to each effect.
 */
public class Renderer {
    private final GLLinearLayout source;
    private final TextureFitView view;
    private final List<Effect> effects = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long framePeriodMs;
    private boolean rendering;

    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (!rendering) {
                return;
            }
            renderFrame();
            handler.postDelayed(this, framePeriodMs);
        }
    };

    public Renderer(GLLinearLayout source, TextureFitView view, long framePeriodMs) {
        this.source = source;
        this.view = view;
        this.framePeriodMs = framePeriodMs;
    }

    public List<Effect> getEffects() {
        return effects;
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }

    public void startRendering() {
        if (!rendering) {
            rendering = true;
            handler.post(frameLoop);
        }
    }

    public void stopRendering() {
        rendering = false;
        handler.removeCallbacks(frameLoop);
    }

    void renderFrame() {
        Bitmap frame = source.captureFrame();
        if (frame == null) {
            return;
        }
        if (view != null) {
            view.onFrame(frame);
        }
        long now = SystemClock.uptimeMillis();
        for (Effect effect : effects) {
            effect.onFrame(frame, now);
        }
    }
}
