/*
 * Converts a voucher action to and from a configuration node as its single-line text form, parsing
 * through VoucherActions.match and writing back the action's own line.
 */
package io.quaredor.vouchers.domain.common.config.serializer;

import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import io.quaredor.vouchers.domain.voucher.action.VoucherActions;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.serialize.SerializationException;
import org.spongepowered.configurate.serialize.TypeSerializer;

import java.lang.reflect.Type;

import org.checkerframework.checker.nullness.qual.Nullable;

public final class VoucherActionSerializer implements TypeSerializer<VoucherAction> {
    public static final VoucherActionSerializer INSTANCE = new VoucherActionSerializer();

    @Override
    public VoucherAction deserialize(final Type type, final ConfigurationNode value) {
        // A missing node reads as an empty string, which matches no action type, so the result is
        // null rather than an exception.
        return VoucherActions.match(value.getString(""));
    }

    @Override
    public void serialize(final Type type, @Nullable final VoucherAction obj,
                          final ConfigurationNode value)
            throws SerializationException {
        // A null action clears the node's value.
        if (obj == null) {
            value.raw(null);
            return;
        }

        // Writes the full prefixed line, e.g. "SEND_MESSAGE: hi", so deserialize can match it
        // again.
        value.set(obj.getLine());
    }
}
