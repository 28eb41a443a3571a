package helper;

/**
 * Reads the app's one premium flag.
 */
public final class Prefs {
    private Prefs() {
    }

    public static boolean isPremium() {
        return prefs.Prefs.isPremiumMember();
    }
}
