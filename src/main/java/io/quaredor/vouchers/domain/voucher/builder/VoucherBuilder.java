/*
 * Collects a voucher's identifier, display name, permission, item and action lines through
 * setters, then build creates the Voucher. build picks a display name when none was given.
 * setItemStack must have been called before build whenever the display name is null or empty,
 * because the item is then read for its name.
 */
package io.quaredor.vouchers.domain.voucher.builder;

import io.quaredor.vouchers.domain.voucher.Voucher;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class VoucherBuilder {
    private final List<String> lines = new ArrayList<>();
    private String identifier;
    private Component displayName;
    private String permission;
    private ItemStack itemStack;

    public static VoucherBuilder of() {
        return new VoucherBuilder();
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setDisplayName(final Component displayName) {
        this.displayName = displayName;
    }

    public void setPermission(final String permission) {
        this.permission = permission;
    }

    public void setItemStack(final ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    // adds to the lines already set, such as the one granting a one-time permission
    public void setLines(final List<String> lines) {
        this.lines.addAll(lines);
    }

    public Voucher build() {
        Component displayName = this.displayName;
        // An empty component counts as unset. The name then comes from the item's display name or,
        // failing that, the identifier. E.g. "gem", whose item has no name, gets
        // Component.text("gem").
        if (displayName == null || displayName.equals(Component.empty())) {
            final ItemMeta itemMeta = this.itemStack.getItemMeta();
            displayName = itemMeta.hasDisplayName() ? itemMeta.displayName() : Component.text(this.identifier);
        }

        return new Voucher(this.identifier, displayName, this.permission, this.itemStack, this.lines);
    }
}
