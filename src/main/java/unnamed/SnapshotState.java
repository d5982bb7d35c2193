package unnamed;

import java.util.Map;

/** The preferences' values at one moment, and the flag that loadSnapshot was given. */
public final class SnapshotState {
    public final Map<String, ?> values;
    public final boolean flag;

    public SnapshotState(Map<String, ?> values, boolean flag) {
        this.values = values;
        this.flag = flag;
    }
}
