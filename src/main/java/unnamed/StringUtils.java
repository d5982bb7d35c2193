package unnamed;

/** String helpers in the style of Kotlin's text functions. */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence value) {
        return value.toString().trim();
    }

    public static boolean contains(CharSequence value, char c) {
        return value.toString().indexOf(c) >= 0;
    }

    public static boolean isBlank(CharSequence value) {
        return value.toString().trim().isEmpty();
    }

    /** The text after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String value, char delimiter) {
        int index = value.indexOf(delimiter);
        return index < 0 ? value : value.substring(index + 1);
    }

    /** The text after the last delimiter, or missing when there is none. */
    public static String substringAfterLast(String value, char delimiter, String missing) {
        int index = value.lastIndexOf(delimiter);
        return index < 0 ? missing : value.substring(index + 1);
    }
}
