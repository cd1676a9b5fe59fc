package io.quaredor.vouchers.domain.voucher;

import io.quaredor.vouchers.Vouchers;
import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import io.quaredor.vouchers.domain.voucher.action.VoucherActionType;
import io.quaredor.vouchers.domain.voucher.action.VoucherActions;
import io.quaredor.vouchers.domain.voucher.util.VoucherUtil;
import io.quaredor.vouchers.feedback.TranslationManager;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A redeemable voucher: a permission rule, the item handed out, and actions kept alongside their
 * line form, both lists in the same order.
 */
public final class Voucher {
    public static final Voucher DEMO_VOUCHER;

    static {
        // Empty permission, so anyone can redeem the demo voucher.
        final Voucher voucher = new Voucher("test_voucher", Component.text("Test Voucher"), "",
                new ItemStack(Material.DIAMOND_SWORD));
        voucher.addAction(VoucherActions.createAction(VoucherActionType.RUN_COMMAND, "/say Im %player_name%!"));
        voucher.addAction(VoucherActions.createAction(VoucherActionType.SEND_MESSAGE, "<red>Hey %player_name%!"));

        DEMO_VOUCHER = voucher;
    }

    private final String identifier;
    private final Component displayName;
    private final String permission;
    private final ItemStack itemStack;

    private final List<String> lineList;
    private final List<VoucherAction> actionList;

    public Voucher(final String identifier, final Component displayName,
                   final String permission, final ItemStack itemStack) {
        this.identifier = identifier;
        this.displayName = displayName;
        this.permission = permission;
        this.itemStack = itemStack;

        this.lineList = new ArrayList<>();
        this.actionList = new ArrayList<>();
    }

    public Voucher(final String identifier, final Component displayName,
                   final String permission, final ItemStack itemStack,
                   final List<String> lineList) {
        this(identifier, displayName, permission, itemStack);
        // lineList is rebuilt from the parsed actions rather than copied from the given lines.
        this.addAction(VoucherUtil.linesToAction(lineList).toArray(new VoucherAction[0]));
    }

    /**
     * Appends to both lists together so lineList and actionList stay the same length and order;
     * List.of throws if any action is null.
     */
    public void addAction(final VoucherAction... voucherActions) {
        final List<VoucherAction> actionList = List.of(voucherActions);
        this.lineList.addAll(VoucherUtil.actionToLine(actionList));
        this.actionList.addAll(actionList);
    }

    public void redeem(final ItemStack taggedItem, final Player player) {
        final Vouchers vouchers = Vouchers.get();
        final TranslationManager translationManager = vouchers.getTranslationManager();

        if (!this.canRedeem(player)) {
            // A '!' permission fails when the player already holds the node, so it gets its own
            // message.
            if (this.permission.startsWith("!")) {
                translationManager.send(player, "cannot_redeem_voucher_opposite");
            } else {
                translationManager.send(player, "cannot_redeem_voucher");
            }
            return;
        }

        translationManager.send(player, "redeemed_voucher",
                Placeholder.component("display_name", this.displayName));

        final int amount = taggedItem.getAmount();

        // if there's more than just one item in that stack
        // then just take away one from the item, otherwise setting the item in
        // the main hand to null
        if (amount > 1) {
            taggedItem.setAmount(amount - 1);
        } else {
            // Clears the main hand, relying on the listener ignoring off-hand interactions.
            player.getInventory().setItemInMainHand(null);
        }

        // run all the actions of the voucher for the player
        for (final VoucherAction action : this.actionList) {
            // Actions run only after the item is consumed, in list order.
            action.runAction(player);
        }
    }

    /**
     * Returns true only when the voucher lands in an inventory slot. With a full inventory it
     * returns false: nothing is given unless force is set, in which case the item is dropped at
     * the player's feet.
     */
    public boolean giveVoucher(final Player target, final boolean force) {
        final Inventory inventory = target.getInventory();
        final int emptySlot = inventory.firstEmpty();

        // the inventory is full and we're not forcing it, so the voucher isn't given
        if (emptySlot == -1 && !force) {
            return false;
        }

        // creates a tagged item stack of the voucher's custom item stack representation
        // so we can quickly identify whether if it was a voucher or not when used in-game
        final ItemStack taggedItemStack = VoucherUtil.getTaggedItemStack(this, this.itemStack);

        // if there's no empty slot in the inventory, then we're going
        // to try to drop the item into the player's location
        if (emptySlot == -1) {
            target.getWorld()
                .dropItemNaturally(target.getLocation(), taggedItemStack);
            return false;
        }

        // otherwise, we've successfully added the tagged item stack into the player's
        // first empty slot
        inventory.setItem(emptySlot, taggedItemStack);
        return true;
    }

    public boolean giveVoucher(final Player target) {
        return this.giveVoucher(target, false);
    }


    /**
     * Empty permission always allows; "!node" allows only players without "node".
     */
    public boolean canRedeem(final Player player) {
        // if there isn't a permission, we're going to allow the player to
        // redeem said voucher
        if (this.permission.isEmpty()) {
            return true;
        }

        // sanitized permission node
        final String formattedPermission = this.permission.replace("!", "");

        // if the permission is prefixed with '!', then this means
        // the permission would return the opposite of
        // what the player actually has
        final boolean hasPermission = player.hasPermission(formattedPermission);
        if (this.permission.startsWith("!")) {
            return !hasPermission;
        }

        // return the valid permission value
        return hasPermission;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public Component getDisplayName() {
        return this.displayName;
    }

    public ItemStack getVoucherItem() {
        return this.itemStack;
    }

    public List<String> getLineList() {
        return this.lineList;
    }

    public List<VoucherAction> getActionList() {
        return this.actionList;
    }

    public String getVoucherPermission() {
        return this.permission;
    }
}
