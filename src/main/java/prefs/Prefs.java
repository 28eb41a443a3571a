/*
 * Static wrappers over the shared PreferenceManager instance, plus two stored flags that read as
 * false until they are set. Every read and write goes through PreferenceManager.getInstance(), so
 * the store must be initialized first; only setPremiumMember calls init itself.
 */
package prefs;

import android.content.Context;

import a4.PreferenceManager;

/**
 * Static access to the one preference store, and the one premium flag that every premium check
 * of the app reads.
 */
public final class Prefs {
    private static final String KEY_PREMIUM_MEMBER = "KEY_PREMIUM_MEMBER";
    private static final String KEY_REMOVE_ADS = "KEY_REMOVE_ADS";

    private Prefs() {
    }

    public static String getString(String key, String defValue) {
        return PreferenceManager.getInstance().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceManager.getInstance().putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getInstance().putBoolean(key, value);
    }

    public static boolean isPremiumMember() {
        return getBoolean(KEY_PREMIUM_MEMBER, false);
    }

    /**
     * Gives the same answer as isPremiumMember; it reads only the premium-member key and never
     * KEY_REMOVE_ADS.
     */
    public static boolean isPremium() {
        return isPremiumMember();
    }

    /**
     * Initializes the store with the given context before writing, which the other setters do not
     * do.
     */
    public static void setPremiumMember(boolean premium, Context context) {
        PreferenceManager.init(context);
        putBoolean(KEY_PREMIUM_MEMBER, premium);
    }

    public static boolean hasRemoveAds() {
        return getBoolean(KEY_REMOVE_ADS, false);
    }

    public static void setRemoveAds(boolean removeAds) {
        putBoolean(KEY_REMOVE_ADS, removeAds);
    }
}
