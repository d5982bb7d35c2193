// Stand-in for the shared_preferences plug-in's options: the preferences file to use (null: the default).
package io.flutter.plugins.sharedpreferences;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;

    public SharedPreferencesPigeonOptions(String fileName) {
        this.fileName = fileName;
    }
}
