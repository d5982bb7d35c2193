/*
 * Lazily builds one shared BackgroundExecutor with double-checked locking. The volatile field lets
 * the unlocked fast path return a fully published instance, and the synchronized recheck stops
 * concurrent first callers from creating two.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor extends TaskExecutorBase {

    public static volatile BackgroundExecutor instance;

    public ExecutorService executorService;

    public static BackgroundExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BackgroundExecutor.class) {
            if (instance == null) {
                BackgroundExecutor executor = new BackgroundExecutor();
                executor.executorService = Executors.newFixedThreadPool(4, new BackgroundThreadFactory());
                instance = executor;
            }
        }
        return instance;
    }
}
