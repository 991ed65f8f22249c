/*
 * Tells whether a collection is non-null and holds at least one element.
 */
package tasty.common.util;

import java.util.Collection;

public final class CollectionUtil {
    private CollectionUtil() {}

    public static boolean isPresent(Collection<?> collection) {
        return null != collection && !collection.isEmpty();
    }
}
