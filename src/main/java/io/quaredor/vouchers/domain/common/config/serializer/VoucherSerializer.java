package io.quaredor.vouchers.domain.common.config.serializer;

import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.builder.VoucherBuilder;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.serialize.SerializationException;
import org.spongepowered.configurate.serialize.TypeSerializer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.inventory.ItemStack;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class VoucherSerializer implements TypeSerializer<Voucher> {
    public static final VoucherSerializer INSTANCE = new VoucherSerializer();

    @Override
    public Voucher deserialize(final Type type, final ConfigurationNode value)
            throws SerializationException {
        final VoucherBuilder voucherBuilder = VoucherBuilder.of();

        // The voucher's identifier is its key under the parent node; a root node has no key, so it
        // cannot be read on its own.
        final Object key = value.key();
        if (key == null) {
            throw new SerializationException("Node key was null");
        }
        voucherBuilder.setIdentifier(key.toString());

        // When present, one_time_permission takes precedence and any permission key is ignored.
        if (value.hasChild("one_time_permission")) {
            final String oneTimePermission = value.node("one_time_permission")
                    .getString("");

            // sets the permission to the returning voucher
            // this will allow the voucher to be redeemable the same way the permission
            // voucher is, and one time usage.
            voucherBuilder.setPermission("!" + oneTimePermission);

            // adds an action that grants the permission to the player
            // after they redeemed the voucher, so it can't be redeemed again
            voucherBuilder.setLines(Collections.singletonList(
                    "RUN_CONSOLE_COMMAND: lp user %player_name% permission set " + oneTimePermission));
        } else {
            // A missing permission becomes an empty string, which canRedeem treats as no
            // restriction.
            voucherBuilder.setPermission(value.node("permission")
                    .getString(""));
        }

        // if there's no display name nor a custom model data, then it would sound like the developer
        // is using a YAML file with the `item` section, so we just get
        // the voucher item from the node
        if (!value.hasChild("display_name") && !value.hasChild("custom_model_data")) {
            // In this layout the item section is required; nonVirtualNode throws rather than
            // reading an absent node.
            voucherBuilder.setItemStack(
                    this.nonVirtualNode(value, "item")
                            .get(ItemStack.class));
        } else {
            // Only custom_model_data may be set here, in which case the display name is an empty
            // component.
            final Component displayName = MiniMessage.miniMessage()
                    .deserialize(value.node("display_name")
                            .getString(""));
            voucherBuilder.setDisplayName(displayName);

            // all the information is directly added into the root voucher node
            // so we can just get the item stack from the root node
            voucherBuilder.setItemStack(value.get(ItemStack.class));
        }

        // This runs after the one-time branch, so a configured actions list is set after that
        // branch's lines.
        if (value.hasChild("actions")) {
            voucherBuilder.setLines(value.node("actions").getList(String.class));
        }

        return voucherBuilder.build();
    }

    /**
     * Returns the child at path, failing with the path in the message, e.g. "Required field [item]
     * was not present in node".
     */
    private ConfigurationNode nonVirtualNode(final ConfigurationNode source,
                                             final Object... path)
            throws SerializationException {
        if (!source.hasChild(path)) {
            throw new SerializationException(
                    "Required field " + Arrays.toString(path) + " was not present in node");
        }

        return source.node(path);
    }

    @Override
    public void serialize(final Type type, @Nullable final Voucher obj,
                          final ConfigurationNode value)
            throws SerializationException {
        if (obj == null) {
            value.raw(null);
            return;
        }

        // Always writes the item-section layout with a plain permission key; a one-time voucher is
        // written with its '!'-prefixed permission, and the display name is not written.
        value.node("permission")
                .set(obj.getVoucherPermission());
        value.node("item")
                .set(obj.getVoucherItem());
        value.node("actions")
                .set(obj.getLineList());
    }
}
