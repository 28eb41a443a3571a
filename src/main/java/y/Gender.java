package y;

/**
 * A gender choice of the avatar retake: the label shown and the value sent to the AI service.
 */
public class Gender {
    private final String name;
    private final String value;

    public Gender(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
