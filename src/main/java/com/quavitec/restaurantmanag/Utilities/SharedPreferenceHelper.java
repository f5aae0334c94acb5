/*
 * Static wrappers for reading and writing strings, booleans and ints in one private preferences
 * file. It also holds the keys and stored values other screens share, such as language codes,
 * printer models and paper widths. Each setter opens an editor and calls apply, so the next getter
 * sees the value at once while the disk write happens in the background.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    /**
     * Every method goes through this one file name, so all keys share a single namespace.
     */
    static final String PREF_FILE = "RestaurantPreferences";
    public static final String ShowSetupWizard = "ShowSetupWizard";
    public static final String LANGUAGE_KEY = "LANGUAGE_KEY";
    public static final String AR_LANG = "ar";
    public static final String EN_LANG = "en";
    public static final String TUK_LANG = "tr";
    public static final String FR_LANG = "fr";
    public static final String INDO_LANG = "in";
    public static final String BLUETOOTH_PRINTER_MODEL = "BLUETOOTH_PRINTER_MODEL";
    public static final String GENERAL_BLUETOOTH_PRINTER = "general";
    public static final String HONEYWELL_INTERMEIC_BLUETOOTH_PRINTER = "Honeywell";
    public static final String ZEBRA_BLUETOOTH_PRINTER = "Zebra";
    public static final String PAPER_WIDTH = "PAPER_WIDTH";
    public static final String WIDTH_80 = "80";
    public static final String WIDTH_48 = "48";

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A getter returns the default only when the key is missing; a key written by another type's
     * setter makes the framework throw ClassCastException.
     */
    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
