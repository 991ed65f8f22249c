/*
 * Keeps one double under a key in sync with an observable property, so UI code can bind to it or
 * listen to it.
 */
package tasty.javafx.preference;

import java.util.prefs.Preferences;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;

/**
 * Starts from the stored value and writes every change of the property back under the key.
 */
public class DoublePreference {
    private final DoubleProperty value;

    public DoublePreference(BasePreferences preferences, String key, double defaultValue) {
        Preferences source = preferences.getSource();
        // The node is read only here, so a later change made to the node directly is not seen by
        // the property.
        this.value = new SimpleDoubleProperty(source.getDouble(key, defaultValue));
        // A set to the value already held fires no change, so it causes no write.
        this.value.addListener(
                (observable, oldValue, newValue) -> source.putDouble(key, newValue.doubleValue()));
    }

    public DoubleProperty valueProperty() {
        return value;
    }

    public double getValue() {
        return value.get();
    }
}
