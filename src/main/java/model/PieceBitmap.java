/*
 * Keeps one cut piece as fixed data: the masked bitmap, the point where it was cut from the
 * animation bitmap and the point where it is drawn, its grid matrix and state. All fields are set
 * once in the constructor; only the bitmap, both points, the matrix and the state have getters.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One shaped piece cut from the animation bitmap by MagicDispersionView: its masked bitmap, where
 * it was cut (start) and where it sits (end), its grid matrix and state.
 */
public class PieceBitmap {
    private final int id;
    private final Bitmap bitmap;
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final float alpha;
    /**
     * The matrix is stored as given, so later changes the caller makes to it show through
     * getMatrix.
     */
    private final Matrix matrix;
    private final int state;
    private final boolean hidden;
    private final int maxDistance;

    public PieceBitmap(int id, Bitmap bitmap, float startX, float startY, float endX, float endY,
                       float alpha, Matrix matrix, int state, boolean hidden, int maxDistance) {
        this.id = id;
        this.bitmap = bitmap;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.alpha = alpha;
        this.matrix = matrix;
        this.state = state;
        this.hidden = hidden;
        this.maxDistance = maxDistance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getState() {
        return state;
    }
}
