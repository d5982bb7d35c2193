package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a map from entries, keeping their order. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<String, Object> mapOf(MapEntry[] entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (MapEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
