/*
 * Tests the array preference base through an Integer subclass: writes arrive later as one
 * comma-joined string, reads split and parse it, and empty or unparsable data gives the default.
 */
package tasty.javafx.preference;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static tasty.javafx.JavaFxTestSupport.startToolkit;
import static tasty.javafx.JavaFxTestSupport.waitUntil;

import java.util.ArrayDeque;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BaseArrayPreferenceTest {
    private static final String KEY = "numbers";

    /**
     * Minimal subclass with default item 7, writing items with String.valueOf and parsing them
     * with Integer.valueOf, so a non-number fails to parse.
     */
    static class NumbersPreference extends BaseArrayPreference<Integer> {
        NumbersPreference(BasePreferences preferences) {
            super(preferences, KEY, Integer.class, 7);
        }

        @Override
        protected String serialize(Integer number) {
            return String.valueOf(number);
        }

        @Override
        protected Integer deserialize(String text) {
            return Integer.valueOf(text);
        }
    }

    private final Preferences node = Preferences.userRoot().node("tasty-test/array");
    /**
     * Initialized after node, since field initializers run in order, so the preference wraps the
     * node that each test clears.
     */
    private final NumbersPreference preference = new NumbersPreference(new BasePreferences(node));

    @BeforeAll
    static void start() {
        // Starts the toolkit once before any test in the class runs.
        startToolkit();
    }

    @AfterEach
    void removeNode() throws Exception {
        node.removeNode();
    }

    @Test
    void itemsAreStoredJoinedAfterTheDebounceAndEmptyInputRemovesTheKey() throws Exception {
        preference.setValue(new Integer[] {1, 2});
        // Right after setValue the node is still empty, so a read still gives the default until
        // the delayed write lands.
        assertArrayEquals(new Integer[] {7}, preference.getValue());
        // The stored form is the items joined by commas with no spaces.
        waitUntil(() -> "1,2".equals(node.get(KEY, null)));
        assertArrayEquals(new Integer[] {1, 2}, preference.getValue());

        // setValue also takes any collection, here a List and then an ArrayDeque, and getList
        // returns the items as a List.
        preference.setValue(List.of(3, 4));
        waitUntil(() -> "3,4".equals(node.get(KEY, null)));
        assertEquals(List.of(3, 4), preference.getList());

        preference.setValue(new ArrayDeque<>(List.of(5, 6)));
        waitUntil(() -> "5,6".equals(node.get(KEY, null)));
        assertEquals(List.of(5, 6), preference.getList());

        // An empty collection removes the key instead of storing an empty string, and reads then
        // give the default again.
        preference.setValue(List.of());
        waitUntil(() -> null == node.get(KEY, null));
        // waitUntil returns at its deadline even when the condition is unmet, so this assertion
        // does the actual check.
        assertNull(node.get(KEY, null));
        assertEquals(List.of(7), preference.getList());
    }

    @Test
    void emptyOrUnreadableStoredValueGivesTheDefault() {
        // An empty string and a string with one unparsable item both give the default, never a
        // partial result such as {1}.
        node.put(KEY, "");
        assertArrayEquals(new Integer[] {7}, preference.getValue());
        node.put(KEY, "1,x");
        assertArrayEquals(new Integer[] {7}, preference.getValue());
    }
}
