/*
 * Null-safe check: true for any non-null string longer than zero characters, spaces included.
 */
package util;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
