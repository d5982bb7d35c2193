package unnamed;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Reads all values of a PreferencesApi on the I/O dispatcher. */
public final class SnapshotStore {
    public Object read(PreferencesApi api, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(),
                (scope, inner) -> new HashMap<>(api.getPreferences().getAll()), continuation);
    }
}
