package unnamed;

/** The name rules of MainActivity.importDocumentTree: one visible path segment, no control characters. */
public final class PathValidator {
    private PathValidator() {
    }

    public static boolean isSafeName(String name) {
        if (name.isEmpty() || name.startsWith(".") || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0) {
            return false;
        }
        for (int index = 0; index < name.length(); index++) {
            if (name.charAt(index) < 0x20) {
                return false;
            }
        }
        return true;
    }
}
