package unnamed;

import android.content.SharedPreferences;

/** The preferences that CoroutineUtils.loadSnapshot reads. */
public final class PreferencesApi extends PreferencesHolder {
    public PreferencesApi(SharedPreferences preferences) {
        super(preferences);
    }
}
