package support;

/**
 * Reader of the hidden EmptyStringConstants values. The values are kept as they are.
 */
public class ResourceStrings {
    public static String get(String value) {
        return value;
    }

    public static boolean isBlank(String value) {
        return value == null || value.length() == 0;
    }
}
