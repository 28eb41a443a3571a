package model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One shaped tile cut from the second image by MagicDispersionViewRender: its grid cell number,
 * masked bitmap, where it was cut (start) and where it sits, and its grid matrix.
 */
public class Tile {
    private final int index;
    private final Bitmap bitmap;
    private final float startX;
    private final float startY;
    private final float x;
    private final float y;
    private final float alpha;
    private final Matrix matrix;
    private final int state;
    private final boolean hidden;
    private final int maxDistance;

    public Tile(int index, Bitmap bitmap, float startX, float startY, float x, float y, float alpha,
                Matrix matrix, int state, boolean hidden, int maxDistance) {
        this.index = index;
        this.bitmap = bitmap;
        this.startX = startX;
        this.startY = startY;
        this.x = x;
        this.y = y;
        this.alpha = alpha;
        this.matrix = matrix;
        this.state = state;
        this.hidden = hidden;
        this.maxDistance = maxDistance;
    }

    public int getIndex() {
        return index;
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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
