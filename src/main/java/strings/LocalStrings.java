package strings;

/**
 * Reader of the hidden StringConstants and CodeTable values. The values are kept as they are.
 */
public class LocalStrings {
    public static String get(String value) {
        return value;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
