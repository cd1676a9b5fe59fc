// Stand-in for Paper's World: an item dropped into it is printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public record World(String name) {
    public void dropItemNaturally(final Location location, final ItemStack item) {
        System.out.println("Dropped " + item + " at " + location);
    }
}
