package palette;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The brush colours of the sketch editor, as colour strings; the editor starts with the last one.
 */
public final class ColorPalette {
    private static final List<String> COLORS = Collections.unmodifiableList(Arrays.asList(
            "#FFFFFF", "#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4",
            "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E", "#000000"));

    private ColorPalette() {
    }

    public static List<String> getColors() {
        return COLORS;
    }
}
