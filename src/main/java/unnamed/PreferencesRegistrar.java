package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

/** Opens the app's SharedPreferences named by the plug-in's options, or the default file. */
public final class PreferencesRegistrar {
    public final Context context;

    public PreferencesRegistrar(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences(SharedPreferencesPigeonOptions options) {
        String name = options == null || options.fileName == null
                ? context.getPackageName() + "_preferences" : options.fileName;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
