package unnamed;

import android.content.SharedPreferences;

/** Holds the SharedPreferences that PreferenceWriteJob writes to. */
public class PreferencesHolder {
    private final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
