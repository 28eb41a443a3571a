/*
 * Keeps a fixed snapshot of one drawn piece: the tile it shows, its origin and current position,
 * alpha, scale, visibility and counters. Every field is set by the constructor and never changed,
 * so a moved or faded piece needs a new Piece, unlike the mutable DispersionItem.
 */
package model;

import android.graphics.Matrix;

/**
 * One drawn copy of a Tile in MagicDispersionViewRender: which tile it shows (its position in the
 * tile list), where it sits, its alpha (0..255) and size factor.
 */
public class Piece {
    private final int index;
    private final float originX;
    private final float originY;
    private final float x;
    private final float y;
    /**
     * startAlpha is the alpha the piece began with and alpha the one it is drawn at, both 0..255.
     */
    private final float startAlpha;
    private final float alpha;
    private final Matrix matrix;
    /**
     * Position in the tile list, not the tile's own grid cell number.
     */
    private final int tileIndex;
    private final double scale;
    private final boolean hidden;
    private final int steps;
    private final int restarts;
    private final int maxDistance;

    public Piece(int index, float originX, float originY, float x, float y, float startAlpha, float alpha,
                 Matrix matrix, int tileIndex, double scale, boolean hidden, int steps, int restarts,
                 int maxDistance) {
        this.index = index;
        this.originX = originX;
        this.originY = originY;
        this.x = x;
        this.y = y;
        this.startAlpha = startAlpha;
        this.alpha = alpha;
        this.matrix = matrix;
        this.tileIndex = tileIndex;
        this.scale = scale;
        this.hidden = hidden;
        this.steps = steps;
        this.restarts = restarts;
        this.maxDistance = maxDistance;
    }

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getAlpha() {
        return alpha;
    }

    public double getScale() {
        return scale;
    }

    /**
     * Visible is the inverse of the hidden flag given to the constructor.
     */
    public boolean isVisible() {
        return !hidden;
    }
}
