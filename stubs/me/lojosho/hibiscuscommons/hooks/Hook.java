// Stand-in for HibiscusCommons' Hook: a plugin's items, given by identifier.
package me.lojosho.hibiscuscommons.hooks;

import org.bukkit.inventory.ItemStack;

public abstract class Hook {
    private final String id;

    protected Hook(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public abstract ItemStack getItem(String itemId);
}
