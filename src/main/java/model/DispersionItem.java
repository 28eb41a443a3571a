package model;

import android.graphics.Matrix;

/**
 * One moving copy of a PieceBitmap in MagicDispersionView. It starts at its origin, moves one step
 * away from the circle's centre on each setDirection call while fading, and goes back to its origin
 * and start alpha (0..255) on restart.
 */
public class DispersionItem {
    private final int index;
    private final float originX;
    private final float originY;
    private float x;
    private float y;
    private final float startAlpha;
    private float alpha;
    private final Matrix matrix;
    private final int state;
    private final double scale;
    private final boolean hidden;
    private boolean restarted;
    private int steps;
    private int restarts;
    private final int maxDistance;

    public DispersionItem(int index, float originX, float originY, float x, float y, float startAlpha,
                          float alpha, Matrix matrix, int state, double scale, boolean hidden, int steps,
                          int restarts, int maxDistance) {
        this.index = index;
        this.originX = originX;
        this.originY = originY;
        this.x = x;
        this.y = y;
        this.startAlpha = startAlpha;
        this.alpha = alpha;
        this.matrix = matrix;
        this.state = state;
        this.scale = scale;
        this.hidden = hidden;
        this.steps = steps;
        this.restarts = restarts;
        this.maxDistance = maxDistance;
    }

    /**
     * Moves one step of length speed away from the centre. degrees is the angle between the
     * vertical and the line from the centre to the item, directionX and directionY the signs
     * (1 or -1) that point away from the centre. The alpha drops by the share of the maximum
     * distance the step covers, so it reaches 0 about where the item restarts.
     */
    public void setDirection(double degrees, float directionX, float directionY, float speed) {
        // An item right on the centre has no angle (0 / 0): it leaves straight along the vertical.
        double radians = Double.isNaN(degrees) ? 0.0d : Math.toRadians(degrees);
        x += (float) (directionX * speed * Math.sin(radians));
        y += (float) (directionY * speed * Math.cos(radians));
        alpha = Math.max(0.0f, alpha - startAlpha * speed / maxDistance);
        steps++;
    }

    /**
     * Back to the origin at the start alpha, for the next flight.
     */
    public void restart() {
        x = originX;
        y = originY;
        alpha = startAlpha;
        steps = 0;
        restarts++;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public int getIndex() {
        return index;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public double getScale() {
        return scale;
    }

    public boolean isVisible() {
        return !hidden;
    }

    public void setRestarted(boolean restarted) {
        this.restarted = restarted;
    }
}
