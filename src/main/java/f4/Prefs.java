package f4;

/**
 * Reads the app's one premium flag.
 */
public final class Prefs {
    private Prefs() {
    }

    public static boolean isVip() {
        return prefs.Prefs.isPremiumMember();
    }
}
