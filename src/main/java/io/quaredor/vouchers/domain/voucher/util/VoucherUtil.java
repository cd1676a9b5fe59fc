/*
 * Converts between configuration lines and actions, and marks item stacks as vouchers. An item is
 * tagged by storing its voucher's identifier as a string in its persistent data under this
 * plugin's "voucher" key. findTaggedVoucher reads that tag back and asks the manager, so a tagged
 * item resolves only while its voucher is loaded.
 */
package io.quaredor.vouchers.domain.voucher.util;

import io.quaredor.vouchers.Vouchers;
import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import io.quaredor.vouchers.domain.voucher.action.VoucherActions;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;

import java.util.List;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public final class VoucherUtil {
    /**
     * Lines for which match gives null are dropped and the rest keep their order; the result is
     * unmodifiable.
     */
    public static List<VoucherAction> linesToAction(final List<String> lines) {
        return lines.stream()
                .map(VoucherActions::match)
                .filter(Objects::nonNull)
                .toList();
    }

    public static List<String> actionToLine(final List<VoucherAction> actions) {
        return actions.stream()
                .map(VoucherAction::getLine)
                .toList();
    }

    /**
     * Keeps the text after the first colon, with leading whitespace stripped: "RUN_COMMAND: /say
     * a: b" gives "/say a: b". A line without a colon comes back whole, because indexOf gives -1
     * and the substring then starts at 0.
     */
    public static String cleanLine(final String line) {
        return line.substring(line.indexOf(':') + 1).stripLeading();
    }

    public static ItemStack getTaggedItemStack(final Voucher voucher, final ItemStack itemStack) {
        // Cloning leaves the given item untouched, so a voucher's own item can be passed in.
        final ItemStack taggedItemStack = itemStack.clone();
        final ItemMeta itemMeta = taggedItemStack.getItemMeta();
        itemMeta.getPersistentDataContainer().set(voucherKey(), PersistentDataType.STRING, voucher.getIdentifier());
        taggedItemStack.setItemMeta(itemMeta);
        return taggedItemStack;
    }

    public static Voucher findTaggedVoucher(final VoucherManager voucherManager, final ItemStack itemStack) {
        final String identifier = itemStack.getItemMeta().getPersistentDataContainer()
                .get(voucherKey(), PersistentDataType.STRING);
        // An untagged item gives null, and so does a tag naming a voucher that is not loaded.
        return identifier == null ? null : voucherManager.findByIdentifier(identifier);
    }

    private static NamespacedKey voucherKey() {
        // A new key is built on each call. NamespacedKey compares by namespace and key, so it
        // still matches tags written earlier.
        return new NamespacedKey(Vouchers.get().getJavaPlugin(), "voucher");
    }
}
