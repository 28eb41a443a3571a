package ads;

/**
 * The ads module's name for the app's one preference store.
 */
public final class PreferenceManager {
    private PreferenceManager() {
    }

    public static a4.PreferenceManager getInstance() {
        return a4.PreferenceManager.getInstance();
    }
}
