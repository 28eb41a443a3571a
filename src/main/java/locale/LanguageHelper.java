package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import language.Language;

/**
 * Reads and saves the one stored language for a context and applies it to that context's
 * resources.
 */
public final class LanguageHelper {
    private LanguageHelper() {
    }

    // The saved language, English when none is saved.
    public static String getLanguage(Context context) {
        String language = LocaleHelper.getLanguage();
        return language.isEmpty() ? Language.en.name() : language;
    }

    public static void saveLanguage(Context context, String language) {
        LocaleHelper.saveLanguage(language);
    }

    public static void setLocale(String language, Context context) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
