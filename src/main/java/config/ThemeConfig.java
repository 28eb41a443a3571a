package config;

/**
 * The key and default of the light status bar setting the screens read from the one preference
 * store.
 */
public final class ThemeConfig {
    public static final String KEY_LIGHT_STATUS_BAR = "KEY_LIGHT_STATUS_BAR";
    // The app theme is a light one.
    public static final boolean DEFAULT_LIGHT_STATUS_BAR = true;

    private ThemeConfig() {
    }
}
