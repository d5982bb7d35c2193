package unnamed;

/** Argument checks that the media classes rest on. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
