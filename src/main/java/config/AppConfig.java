package config;

/**
 * Switches of the main screen.
 */
public final class AppConfig {
    /** Whether the main screen shows its effect section. */
    public static boolean isEffectEnabled = true;

    private AppConfig() {
    }
}
