package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collection helpers in the style of Kotlin's collections. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static <T> Set<T> toSet(Iterable<? extends T> values) {
        Set<T> set = new LinkedHashSet<>();
        for (T value : values) {
            set.add(value);
        }
        return set;
    }
}
