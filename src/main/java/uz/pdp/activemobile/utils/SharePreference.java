/*
 * A lazily created singleton over the private "settings" preferences file. Each getInstance call
 * rebinds it to the preferences of the context passed in, so reads always go through the latest
 * caller's context.
 */
package uz.pdp.activemobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the language the screens are shown in.
 */
public class SharePreference {
    private static SharePreference instance;
    private SharedPreferences preferences;

    public static SharePreference getInstance(Context context) {
        if (instance == null) instance = new SharePreference();
        // Runs on every call, not only the first, so the preferences are re-fetched from the
        // newest context each time.
        instance.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return instance;
    }

    /** The stored language code, "uz" when none is stored. */
    public String getLang() {
        return preferences.getString("lang", "uz");
    }
}
