/*
 * Keeps an array of items in java.util.prefs under one key, stored as each item's serialize result
 * joined by commas; subclasses supply per-item serialize and deserialize. Reads always parse the
 * stored string. Writes set a pending list and schedule save through a debouncer with a 350 ms
 * delay, so getValue returns the older stored value until save has run. A null or empty value
 * removes the key, and reads then fall back to the default array.
 */
package tasty.javafx.preference;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import tasty.common.util.CollectionUtil;
import tasty.common.util.StringUtil;
import tasty.javafx.util.JavaFxRunLoop;
import tasty.runloop.Debounce;

public abstract class BaseArrayPreference<T> {
    public static final String DELIMITER = ",";

    private final BasePreferences preferences;
    private final String key;
    private final T[] defaultValue;
    private final Class<T> itemClass;
    /**
     * The pending value that save writes, where null means remove the key; only setRawValue
     * changes it.
     */
    private List<T> value;
    private final Debounce debouncer = JavaFxRunLoop.createDebounce(350, this::save);

    @SafeVarargs
    public BaseArrayPreference(BasePreferences preferences, String key, Class<T> itemClass,
                               T... defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.itemClass = itemClass;
        this.defaultValue = defaultValue;
    }

    private Preferences getSource() {
        return preferences.getSource();
    }

    public Class<T> getItemClass() {
        return itemClass;
    }

    /**
     * Returns a fresh ArrayList, so callers can add or remove items without touching the stored
     * value.
     */
    public List<T> getList() {
        return new ArrayList<>(Arrays.asList(getValue()));
    }

    public T[] getValue() {
        String raw = getSource().get(key, null);

        try {
            if (!StringUtil.isPresent(raw)) {
                return defaultValue;
            }

            // Items must serialize without a comma, because the stored string is split on every
            // comma; items "a" and "b" are stored as "a,b" and read back as two items. Items that
            // deserialize to null are dropped.
            return Arrays.stream(raw.split(DELIMITER))
                    .map(this::deserialize)
                    .filter(Objects::nonNull)
                    .toArray(size -> (T[]) Array.newInstance(itemClass, size));
        } catch (NumberFormatException e) {
            // A NumberFormatException from any one item discards the whole stored list in favour
            // of the default.
            return defaultValue;
        }
    }

    protected void save() {
        if (null == value) {
            getSource().remove(key);
        } else {
            String serialized = value.stream()
                    .map(this::serialize)
                    .collect(Collectors.joining(DELIMITER));
            getSource().put(key, serialized);
        }
    }

    public void setValue(T[] array) {
        if (null == array || array.length == 0) {
            setRawValue(null);
        } else {
            setValue(Arrays.asList(array));
        }
    }

    public void setValue(List<T> list) {
        if (!CollectionUtil.isPresent(list)) {
            setRawValue(null);
        } else {
            // The list is kept as given, not copied, and is only read when save runs.
            setRawValue(list);
        }
    }

    public void setValue(Collection<T> entries) {
        if (null == entries || entries.isEmpty()) {
            setRawValue(null);
        } else {
            // Other collections are copied into a list in their iteration order.
            setRawValue(new ArrayList<>(entries));
        }
    }

    private void setRawValue(List<T> raw) {
        this.value = raw;
        debouncer.schedule();
    }

    public T[] getDefaultValue() {
        return defaultValue;
    }

    protected abstract String serialize(T t);

    protected abstract T deserialize(String serialized);
}
