/*
 * Tells whether a string is non-null and holds at least one character.
 */
package tasty.common.util;

public final class StringUtil {
    private StringUtil() {}

    public static boolean isPresent(String string) {
        return null != string && !string.isEmpty();
    }
}
