// Stand-in for Paper's PersistentDataContainer.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * The type is ignored: values are stored as given, with no conversion or type check as in
     * Paper.
     */
    public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
        this.values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <P, C> C get(final NamespacedKey key, final PersistentDataType<P, C> type) {
        return (C) this.values.get(key);
    }

    @Override
    public PersistentDataContainer clone() {
        final PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(this.values);
        return copy;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
