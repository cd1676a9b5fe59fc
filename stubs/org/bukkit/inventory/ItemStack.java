// Stand-in for Paper's ItemStack: getItemMeta hands out a copy, as Paper does.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return this.type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    /**
     * Gives a meta even for AIR, where Paper gives null.
     */
    public ItemMeta getItemMeta() {
        return this.meta.clone();
    }

    /**
     * A null meta throws here, where Paper clears the meta.
     */
    public boolean setItemMeta(final ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        final ItemStack copy = new ItemStack(this.type, this.amount);
        copy.meta = this.meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        return this.type + " x" + this.amount + this.meta;
    }
}
