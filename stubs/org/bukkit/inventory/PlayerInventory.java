// Stand-in for Paper's PlayerInventory: 36 slots, slot 0 in the main hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36);
    }

    public ItemStack getItemInMainHand() {
        return this.getItem(0);
    }

    public void setItemInMainHand(final ItemStack item) {
        this.setItem(0, item);
    }
}
