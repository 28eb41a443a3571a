package glsetup;

import cn.record.lib.recording.core.environment.TextureFitView;
import cn.record.lib.recording.view.glview.GLLinearLayout;
import gl.Renderer;
import record.Recorder;

/**
 * Stand-in for the recording library's render setup: builds a Renderer that draws a GL layout
 * into a texture view; with a recorded output it adds a Recorder writing an MP4 there.
 */
public class RenderManager {
    private static final int FRAMES_PER_SECOND = 30;

    private final GLLinearLayout source;
    private String outputPath;
    private boolean recordVideo;

    private RenderManager(GLLinearLayout source) {
        this.source = source;
    }

    public static RenderManager create(GLLinearLayout source) {
        return new RenderManager(source);
    }

    /**
     * recordVideo adds the Recorder; recordAudio has nothing to record here (a view has no sound).
     */
    public RenderManager setOutput(String path, boolean recordVideo, boolean recordAudio) {
        this.outputPath = path;
        this.recordVideo = recordVideo;
        return this;
    }

    public Renderer attach(TextureFitView view) {
        Renderer renderer = new Renderer(source, view, 1000 / FRAMES_PER_SECOND);
        if (recordVideo && outputPath != null) {
            renderer.addEffect(new Recorder(renderer, outputPath, FRAMES_PER_SECOND));
        }
        return renderer;
    }
}
