package y;

/**
 * A skin tone choice of the avatar retake: the swatch colour shown and the value sent to the AI
 * service.
 */
public class Skin {
    private final int color;
    private final String value;

    public Skin(int color, String value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }
}
