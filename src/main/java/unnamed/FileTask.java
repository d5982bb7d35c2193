package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/** Background file work; mode 16 deletes a leftover staged directory. */
public final class FileTask implements Runnable {
    public final int mode;
    public final File file;

    public FileTask(int mode, File file) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public void run() {
        if (mode == 16) {
            FilesKt.deleteRecursively(file);
        }
    }
}
