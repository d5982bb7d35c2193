package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes daemon threads that run at background priority. */
public final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
        thread.setDaemon(true);
        return thread;
    }
}
