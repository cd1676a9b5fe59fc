/*
 * Reads and writes an item in the configuration as a material name, a MiniMessage display name and
 * custom model data. deserialize builds a one-item stack from a node's children. serialize writes
 * back only the parts the item actually has, so an item without a name or model data is stored
 * without those keys.
 */
package io.quaredor.vouchers.domain.common.config.serializer;

import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.serialize.SerializationException;
import org.spongepowered.configurate.serialize.TypeSerializer;

import java.lang.reflect.Type;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class ItemStackSerializer implements TypeSerializer<ItemStack> {
    /**
     * The class holds no fields, so one shared instance can serve every use.
     */
    public static final ItemStackSerializer INSTANCE = new ItemStackSerializer();

    @Override
    public ItemStack deserialize(final Type type, final ConfigurationNode value)
            throws SerializationException {
        // A missing material key falls back to PAPER; matchMaterial accepts the name
        // case-insensitively and gives null when nothing matches, e.g. "NOPE".
        final String materialName = value.node("material").getString("PAPER");
        final Material material = Material.matchMaterial(materialName);
        if (material == null) {
            throw new SerializationException("Unknown material: " + materialName);
        }

        final ItemStack itemStack = new ItemStack(material);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        // an empty display name, which the voucher's own defaults may write, leaves the item's name
        final String displayName = value.node("display_name").getString("");
        if (!displayName.isEmpty()) {
            itemMeta.displayName(MiniMessage.miniMessage().deserialize(displayName));
        }
        // Model data is only set when the key exists, since getInt on an absent node would give 0.
        if (value.hasChild("custom_model_data")) {
            itemMeta.setCustomModelData(value.node("custom_model_data").getInt());
        }
        // getItemMeta hands out a copy, so the name and model data only reach the stack through
        // this call.
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void serialize(final Type type, @Nullable final ItemStack obj,
                          final ConfigurationNode value)
            throws SerializationException {
        if (obj == null) {
            // A null item clears the node's value instead of writing empty keys.
            value.raw(null);
            return;
        }

        // The enum constant name is written, which matchMaterial reads back unchanged.
        value.node("material").set(obj.getType().name());

        final ItemMeta itemMeta = obj.getItemMeta();
        if (itemMeta.hasDisplayName()) {
            value.node("display_name").set(MiniMessage.miniMessage().serialize(itemMeta.displayName()));
        }
        if (itemMeta.hasCustomModelData()) {
            value.node("custom_model_data").set(itemMeta.getCustomModelData());
        }
    }
}
