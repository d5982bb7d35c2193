package unnamed;

import android.content.SharedPreferences;

/** Stores string values in SharedPreferences under a key's name. */
public final class PreferenceEditor {
    private final SharedPreferences preferences;

    public PreferenceEditor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void put(PreferenceKey key, String value) {
        preferences.edit().putString(key.name, value).apply();
    }
}
