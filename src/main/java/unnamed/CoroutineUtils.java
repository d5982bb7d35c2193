package unnamed;

import java.io.File;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Suspend functions in kotlin-stdlib's compiled form: a frame whose label's sign bit is set is a
 * resumption of that call and goes on after its suspension point.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Reads the current preferences of api through store into a SnapshotState. */
    public static Object loadSnapshot(PreferencesApi api, SnapshotStore store, boolean flag, Continuation continuation) {
        SnapshotContinuation frame;
        if (continuation instanceof SnapshotContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            frame = resumed;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SnapshotContinuation(continuation);
        }
        Object values;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.resultValue);
                frame.hub = api;
                frame.store = store;
                frame.flag = flag;
                frame.label = 1;
                values = store.read(api, frame);
                if (values == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return values;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.resultValue);
                values = frame.resultValue;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.snapshot = new SnapshotState((Map<String, ?>) values, frame.flag);
        return frame.snapshot;
    }

    /** Runs process on directory on the I/O dispatcher and returns what it gives. */
    public static Object processDirectory(File directory, Function1<File, Object> process, Continuation continuation) {
        DirectoryImportContinuation frame;
        if (continuation instanceof DirectoryImportContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            frame = resumed;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DirectoryImportContinuation(continuation);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.directory = directory;
                frame.label = 1;
                return BuildersKt.withContext(Dispatchers.getIO(), (scope, inner) -> process.invoke(directory), frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
