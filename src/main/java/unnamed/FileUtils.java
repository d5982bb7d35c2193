package unnamed;

import java.io.File;

/** Deletes a file or a directory with everything in it. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
