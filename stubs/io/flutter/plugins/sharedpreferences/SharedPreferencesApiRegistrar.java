// Stand-in for the shared_preferences plug-in's API: clear, a suspend function in kotlin-stdlib's
// compiled form that ClearPreferencesContinuation resumes. It removes the keys in a non-null allow
// list, or every key for a null one, and commits on the I/O dispatcher; the reply is commit's result.
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.ClearPreferencesContinuation;
import unnamed.PreferencesRegistrar;

public final class SharedPreferencesApiRegistrar {
    private final PreferencesRegistrar registrar;

    public SharedPreferencesApiRegistrar(PreferencesRegistrar registrar) {
        this.registrar = registrar;
    }

    public Object clear(List<String> allowList, SharedPreferencesPigeonOptions options, Continuation continuation) {
        ClearPreferencesContinuation frame;
        if (continuation instanceof ClearPreferencesContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            frame = resumed;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ClearPreferencesContinuation(this, continuation);
        }
        if (frame.label == 1) {
            ResultKt.throwOnFailure(frame.result);
            return frame.result;
        }
        SharedPreferences preferences = registrar.getSharedPreferences(options);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (allowList == null || allowList.contains(key)) {
                editor.remove(key);
            }
        }
        frame.label = 1;
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, inner) -> editor.commit(), frame);
    }
}
