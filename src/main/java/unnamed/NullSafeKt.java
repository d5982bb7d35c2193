package unnamed;

import java.util.Objects;

/** Null-safe equality. */
public final class NullSafeKt {
    private NullSafeKt() {
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
