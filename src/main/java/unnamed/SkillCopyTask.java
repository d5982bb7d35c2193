/*
 * Runs one copy of a skill from an import session into an output folder on whatever thread
 * executes it. On success it builds a reply map with the id, the output path and the copied file
 * count; on failure it keeps the thrown exception instead. Either outcome is posted to the main
 * looper, where the activity's importing flag is cleared before the callback is answered, so the
 * flag is reset after both success and failure.
 */
package unnamed;

import ai.norrivia.MainActivity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Copies one skill of a session into a cache folder off the main thread, then replies on the main looper. */
public final class SkillCopyTask implements Runnable {
    public final ImportSession session;
    public final String id;
    public final File output;
    public final MainActivity activity;
    public final FlutterResult callback;

    public SkillCopyTask(ImportSession session, String id, File output, MainActivity activity, FlutterResult callback) {
        this.session = session;
        this.id = id;
        this.output = output;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object reply;
        try {
            ImportCounts counts = session.copy(id, output);
            reply = MapsKt.mapOf(new Pair[]{
                    new Pair("id", id),
                    new Pair("path", output.getPath()),
                    new Pair("fileCount", counts.fileCount)});
        } catch (Exception exception) {
            reply = exception;
        }
        // A second, final variable is needed because the posted lambda can only capture
        // effectively final locals, and reply is assigned in two branches.
        Object result = reply;
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.importing = false;
            if (result instanceof Exception) {
                callback.error("skill_package_failed", ((Exception) result).getMessage(), null);
            } else {
                callback.success(result);
            }
        });
    }
}
