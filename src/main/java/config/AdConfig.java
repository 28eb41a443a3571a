package config;

/**
 * Preference keys of the app's ad placements.
 */
public final class AdConfig {
    /** Whether leaving the premium screen for the main screen shows an interstitial (on when unset). */
    public static final String KEY_INTER_PREMIUM_BACK = "KEY_INTER_PREMIUM_BACK";

    private AdConfig() {
    }
}
