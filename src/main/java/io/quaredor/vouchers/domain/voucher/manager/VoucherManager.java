/*
 * Keeps the loaded vouchers by identifier, taken from the voucher configuration. load seeds an
 * empty configuration with the demo voucher and saves it, while reload only reads the
 * configuration again. Both replace the whole map through a volatile field, so readers on other
 * threads see the newly assigned map.
 */
package io.quaredor.vouchers.domain.voucher.manager;

import io.quaredor.vouchers.domain.common.config.manager.VoucherConfigurationManager;
import io.quaredor.vouchers.domain.voucher.Voucher;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.serialize.SerializationException;

import java.util.Collection;
import java.util.Map;

public final class VoucherManager {
    private final VoucherConfigurationManager voucherConfigurationManager;
    /**
     * Starts as an empty map, so lookups before load give null instead of failing.
     */
    private volatile Map<String, Voucher> vouchers = Map.of();

    public VoucherManager(final VoucherConfigurationManager voucherConfigurationManager) {
        this.voucherConfigurationManager = voucherConfigurationManager;
    }

    public void load() {
        final Map<String, Voucher> vouchers = this.voucherConfigurationManager.getVouchers();

        // a fresh install gets the demo voucher, so that it has one working voucher
        if (vouchers.isEmpty()) {
            final String identifier = Voucher.DEMO_VOUCHER.getIdentifier();
            final ConfigurationNode node = this.voucherConfigurationManager.getNode().node(identifier);
            try {
                // The demo is written into the node and then read back, so the stored voucher is
                // the one the configuration yields, as a later reload would give. Putting it
                // relies on getVouchers returning a mutable map.
                node.set(Voucher.class, Voucher.DEMO_VOUCHER);
                vouchers.put(identifier, node.get(Voucher.class));
            } catch (final SerializationException e) {
                throw new IllegalStateException(e);
            }
            // Writing to disk means a fresh install's config.yml begins with the demo voucher.
            this.voucherConfigurationManager.save();
        }

        this.vouchers = vouchers;
    }

    public void reload() {
        // Unlike load, an empty configuration stays empty here and is not seeded.
        this.vouchers = this.voucherConfigurationManager.getVouchers();
    }

    public Voucher findByIdentifier(final String identifier) {
        return this.vouchers.get(identifier);
    }

    public Collection<String> getVoucherNames() {
        // This is a view of the current map, so a later load or reload leaves a view already
        // returned on the old map.
        return this.vouchers.keySet();
    }
}
