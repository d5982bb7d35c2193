package unnamed;

/** String tests. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean startsWith(String value, String prefix) {
        return value.startsWith(prefix);
    }
}
