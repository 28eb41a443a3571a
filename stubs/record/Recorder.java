package record;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import gl.Effect;
import gl.Renderer;

/**
 * Stand-in for the recording library's recorder: between startRecording and stopRecording it takes
 * the renderer's frames and writes them as H.264 into an MP4 with jcodec. Frames are converted to
 * jcodec pictures on the main thread and encoded on a worker; stopRecording waits until the file is
 * complete.
 */
public class Recorder implements Effect {
    private final Renderer renderer;
    private final String outputPath;
    private final int framesPerSecond;
    private ExecutorService encoderThread;
    private SequenceEncoder encoder;
    private int frameWidth;
    private int frameHeight;
    private boolean recording;

    public Recorder(Renderer renderer, String outputPath, int framesPerSecond) {
        this.renderer = renderer;
        this.outputPath = outputPath;
        this.framesPerSecond = framesPerSecond;
    }

    /**
     * Starts a new file at the output path; a call while recording changes nothing.
     */
    public void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        frameWidth = 0;
        frameHeight = 0;
        encoderThread = Executors.newSingleThreadExecutor();
        encoderThread.execute(() -> {
            try {
                encoder = SequenceEncoder.createSequenceEncoder(new File(outputPath), framesPerSecond);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        renderer.startRendering();
    }

    /**
     * Stops taking frames and finishes the file.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        renderer.stopRendering();
        encoderThread.execute(() -> {
            try {
                if (encoder != null) {
                    encoder.finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            encoder = null;
        });
        encoderThread.shutdown();
        try {
            encoderThread.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onFrame(Bitmap frame, long timeMs) {
        if (!recording) {
            return;
        }
        // The first frame fixes the video size, even on both sides as 4:2:0 video needs.
        if (frameWidth == 0) {
            frameWidth = Math.max(2, frame.getWidth() & ~1);
            frameHeight = Math.max(2, frame.getHeight() & ~1);
        }
        Bitmap sized = frame.getWidth() == frameWidth && frame.getHeight() == frameHeight
                ? frame : Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, true);
        Picture picture = toPicture(sized);
        encoderThread.execute(() -> {
            try {
                if (encoder != null) {
                    encoder.encodeNativeFrame(picture);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * jcodec's RGB picture: one plane of R, G, B bytes per pixel, each stored as value - 128.
     * Transparent pixels are laid on black.
     */
    static Picture toPicture(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            data[3 * i] = (byte) (((pixel >> 16) & 0xff) * alpha / 255 - 128);
            data[3 * i + 1] = (byte) (((pixel >> 8) & 0xff) * alpha / 255 - 128);
            data[3 * i + 2] = (byte) ((pixel & 0xff) * alpha / 255 - 128);
        }
        return picture;
    }
}
