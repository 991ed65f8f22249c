/*
 * Sorts the running platform into four coarse values by the prefix of the os.name property.
 */
package tasty.common.util;

import java.util.Locale;

public enum OperatingSystem {
    win,
    mac,
    linux,
    other;

    /**
     * Reads the os.name system property on every call.
     */
    public static OperatingSystem get() {
        // A missing os.name becomes empty and falls through to other; Locale.ROOT keeps the
        // lowercasing the same under any default locale.
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return win;
        } else if (name.startsWith("mac") || name.startsWith("darwin")) {
            return mac;
        } else if (name.startsWith("linux")) {
            return linux;
        }
        return other;
    }
}
