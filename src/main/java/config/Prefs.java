/*
 * Passes string, boolean and premium reads and writes on to prefs.Prefs, so this module shares one
 * store with the rest of the app, and builds the folder that downloads are saved into. init must
 * run before getSaveDirectory, which needs the context it keeps.
 */
package config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The config module's view of the one preference store, and the folder that downloads are saved
 * into and the gallery lists.
 */
public final class Prefs {
    private static Context appContext;

    private Prefs() {
    }

    public static void init(Context context) {
        // The application context is kept, not the activity, so the static field can outlive any
        // one screen.
        appContext = context.getApplicationContext();
    }

    public static String getString(String key, String defValue) {
        return prefs.Prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.Prefs.putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.Prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.Prefs.putBoolean(key, value);
    }

    public static boolean isPurchased() {
        return prefs.Prefs.isPremiumMember();
    }

    /**
     * A PhotoEffect folder inside the app's own external Pictures directory.
     */
    public static String getSaveDirectory() {
        return new File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PhotoEffect").getAbsolutePath();
    }
}
