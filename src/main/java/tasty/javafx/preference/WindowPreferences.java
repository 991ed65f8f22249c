/*
 * Groups the four window-geometry doubles under one node, each under its own key with its own
 * default.
 */
package tasty.javafx.preference;

import java.util.prefs.Preferences;

/**
 * Window size and position. NaN for posX and posY means no position is saved.
 */
public class WindowPreferences extends BasePreferences {
    /**
     * Field initializers run after super(source) has stored the node, so each DoublePreference can
     * already read it through this.
     */
    public final DoublePreference width = new DoublePreference(this, "width", 800);
    public final DoublePreference height = new DoublePreference(this, "height", 600);
    public final DoublePreference posX = new DoublePreference(this, "posX", Double.NaN);
    public final DoublePreference posY = new DoublePreference(this, "posY", Double.NaN);

    public WindowPreferences(Preferences source) {
        super(source);
    }
}
