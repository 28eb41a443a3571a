/*
 * Stand-in for the HMS ML kit's face analyzer. It finds faces from the frame's own pixels: on a
 * grid of at most GRID samples a side, it marks skin-toned pixels (YCbCr skin range), joins them
 * into 4-connected regions and reports each region large and compact enough to be a face, largest
 * first, by its bounding box in bitmap pixels. A blank image has no face. The analysis runs on a
 * background thread; the task's listeners are called on the main thread.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ye.Task;

public class MLFaceAnalyzer {
    private static final int GRID = 96;
    /** Smallest face, as a share of the sampled image. */
    private static final float MIN_AREA = 0.02f;
    /** Smallest share of its bounding box a face region fills (an ellipse fills about 0.79). */
    private static final float MIN_FILL = 0.45f;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MLFaceAnalyzer");
        thread.setDaemon(true);
        return thread;
    });

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        Task<List<MLFace>> task = new Task<>();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = frame == null ? null : frame.readBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                task.setException(new IllegalArgumentException("the frame has no readable bitmap"));
                return;
            }
            try {
                task.setResult(findFaces(bitmap));
            } catch (RuntimeException e) {
                task.setException(e);
            }
        });
        return task;
    }

    private static List<MLFace> findFaces(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
        int cols = (width + step - 1) / step;
        int rows = (height + step - 1) / step;
        int[] row = new int[width];
        boolean[] skin = new boolean[cols * rows];
        for (int gy = 0; gy < rows; gy++) {
            bitmap.getPixels(row, 0, width, 0, gy * step, width, 1);
            for (int gx = 0; gx < cols; gx++) {
                skin[gy * cols + gx] = isSkin(row[gx * step]);
            }
        }

        List<int[]> regions = new ArrayList<>();
        int[] queue = new int[cols * rows];
        boolean[] seen = new boolean[cols * rows];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int minX = cols;
            int minY = rows;
            int maxX = -1;
            int maxY = -1;
            while (head < tail) {
                int cell = queue[head++];
                int x = cell % cols;
                int y = cell / cols;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < cols - 1 ? cell + 1 : -1,
                        y > 0 ? cell - cols : -1, y < rows - 1 ? cell + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int count = tail;
            int boxW = maxX - minX + 1;
            int boxH = maxY - minY + 1;
            float aspect = boxW / (float) boxH;
            if (count >= MIN_AREA * skin.length && count >= MIN_FILL * boxW * boxH
                    && aspect >= 0.4f && aspect <= 2.5f) {
                regions.add(new int[]{count, minX, minY, maxX, maxY});
            }
        }
        regions.sort((a, b) -> Integer.compare(b[0], a[0]));

        List<MLFace> faces = new ArrayList<>();
        for (int[] r : regions) {
            faces.add(new MLFace(new Rect(r[1] * step, r[2] * step,
                    Math.min(width, (r[3] + 1) * step), Math.min(height, (r[4] + 1) * step))));
        }
        return faces;
    }

    private static boolean isSkin(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        double luma = 0.299 * r + 0.587 * g + 0.114 * b;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return luma > 40 && cr >= 133 && cr <= 173 && cb >= 77 && cb <= 127;
    }
}
