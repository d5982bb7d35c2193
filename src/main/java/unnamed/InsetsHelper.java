package unnamed;

/** Small helpers shared by the insets, id and activity classes. */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
