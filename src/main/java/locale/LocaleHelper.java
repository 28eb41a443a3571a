package locale;

import a4.PreferenceManager;

/**
 * The one stored language, kept in the app's one preference store, and whether the user has
 * chosen it in the language dialog.
 */
public final class LocaleHelper {
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    private static final String KEY_LANGUAGE_CHOSEN = "KEY_LANGUAGE_CHOSEN";

    private LocaleHelper() {
    }

    // The saved language name, or "" when none is saved.
    public static String getLanguage() {
        return PreferenceManager.getInstance().getString(KEY_LANGUAGE, "");
    }

    public static void saveLanguage(String language) {
        PreferenceManager.getInstance().putString(KEY_LANGUAGE, language);
    }

    // Saves the language the user picked and records that a choice was made.
    public static void chooseLanguage(String language) {
        saveLanguage(language);
        PreferenceManager.getInstance().putBoolean(KEY_LANGUAGE_CHOSEN, true);
    }

    public static boolean isLanguageChosen() {
        return PreferenceManager.getInstance().getBoolean(KEY_LANGUAGE_CHOSEN, false);
    }
}
