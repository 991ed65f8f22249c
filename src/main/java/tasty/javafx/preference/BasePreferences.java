/*
 * Base of preference groups: a subclass hands its node up, and each preference built on it fetches
 * the node through getSource.
 */
package tasty.javafx.preference;

import java.util.prefs.Preferences;

/**
 * Holds the java.util.prefs node that the preferences built on it read and write.
 */
public class BasePreferences {
    private final Preferences source;

    public BasePreferences(Preferences source) {
        this.source = source;
    }

    public Preferences getSource() {
        return source;
    }
}
