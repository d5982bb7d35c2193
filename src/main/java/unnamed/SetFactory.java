package unnamed;

import java.util.Arrays;
import java.util.Set;

/** Builds a set from an array, keeping the array's order. */
public final class SetFactory {
    private SetFactory() {
    }

    public static <T> Set<T> setOf(T[] values) {
        return CollectionsKt.toSet(Arrays.asList(values));
    }
}
