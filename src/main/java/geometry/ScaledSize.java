package geometry;

/**
 * A width and height fitted into the edit area.
 */
public class ScaledSize {
    private final float width;
    private final float height;

    public ScaledSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
