// Stand-in for Paper's NamespacedKey.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * Keys get no character check here, unlike Paper, which rejects invalid ones.
 */
public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(final Plugin plugin, final String key) {
        this(plugin.getDescription().getName().toLowerCase(Locale.ROOT), key);
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.key;
    }
}
