/*
 * Redeems a voucher when a player interacts while holding an item that maps to one, handing the
 * held stack to the voucher so it can take one item away and run its actions.
 */
package io.quaredor.vouchers.domain.listener;

import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;
import io.quaredor.vouchers.domain.voucher.util.VoucherUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public final class VoucherRedeemListener implements Listener {
    private final VoucherManager voucherManager;

    public VoucherRedeemListener(final VoucherManager voucherManager) {
        this.voucherManager = voucherManager;
    }

    @EventHandler
    private void onInteractEvent(final PlayerInteractEvent event) {
        final ItemStack selectedItem = event.getItem();
        // Off-hand events are skipped, so a click that fires once per hand redeems at most once;
        // redeem also clears the main hand, which would be the wrong slot for an off-hand stack.
        if (event.getHand() == EquipmentSlot.OFF_HAND || selectedItem == null) {
            return;
        }

        if (selectedItem.getType().isAir() || selectedItem.getAmount() == 0) {
            return;
        }

        final Voucher itemVoucher =
            VoucherUtil.findTaggedVoucher(this.voucherManager, selectedItem);
        // Items with no matching voucher leave the interaction untouched.
        if (itemVoucher == null) {
            return;
        }

        final Player player = event.getPlayer();
        itemVoucher.redeem(selectedItem, player);
    }
}
