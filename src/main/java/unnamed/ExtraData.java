package unnamed;

import java.util.Arrays;

/** Immutable extra bytes of a ResultKey, compared by content. */
public final class ExtraData {
    private final byte[] bytes;

    public ExtraData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static ExtraData copyOf(ExtraData extra) {
        return extra == null ? null : new ExtraData(extra.bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtraData other && Arrays.equals(bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
