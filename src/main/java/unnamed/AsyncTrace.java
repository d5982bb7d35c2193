/*
 * Static pass-throughs to android.os.Trace; begin and end take the id first and forward it as
 * Trace's cookie, after the name.
 */
package unnamed;

import android.os.Trace;

public abstract class AsyncTrace {

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

    public static void beginAsyncSection(int id, String name) {
        Trace.beginAsyncSection(name, id);
    }

    public static void endAsyncSection(int id, String name) {
        Trace.endAsyncSection(name, id);
    }
}
