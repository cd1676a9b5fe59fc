/*
 * Registers a HibiscusCommons item hook named "vouchers" when that plugin is enabled, and does
 * nothing otherwise. The hook looks the voucher up on every request, so reloaded vouchers show up.
 * It hands out a tagged copy of the voucher's item, which is redeemable like a given one.
 */
package io.quaredor.vouchers.support;

import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;
import io.quaredor.vouchers.domain.voucher.util.VoucherUtil;

import me.lojosho.hibiscuscommons.hooks.Hook;
import me.lojosho.hibiscuscommons.hooks.Hooks;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public final class HibiscusCommonsSupport {
    public static void checkSupport(final VoucherManager voucherManager) {
        if (!Bukkit.getPluginManager().isPluginEnabled("HibiscusCommons")) {
            return;
        }

        // gives HibiscusCommons a voucher's item by its identifier, as vouchers:<identifier>
        Hooks.addHook(new Hook("vouchers") {
            @Override
            public ItemStack getItem(final String itemId) {
                final Voucher voucher = voucherManager.findByIdentifier(itemId);
                // An unknown identifier, e.g. vouchers:nope, gives no item.
                return voucher == null ? null : VoucherUtil.getTaggedItemStack(voucher, voucher.getVoucherItem());
            }
        });
    }
}
