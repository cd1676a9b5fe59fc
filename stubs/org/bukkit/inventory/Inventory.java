// Stand-in for Paper's Inventory: its slots, null where empty.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(final int size) {
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return this.contents.length;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < this.contents.length; slot++) {
            if (this.contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    public ItemStack getItem(final int slot) {
        return this.contents[slot];
    }

    public void setItem(final int slot, final ItemStack item) {
        this.contents[slot] = item;
    }
}
