// Stand-in for Paper's ItemMeta.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Has no equals, so two metas with the same data are not equal, unlike Paper's.
 */
public class ItemMeta {
    private Component displayName;
    private Integer customModelData;
    private PersistentDataContainer container = new PersistentDataContainer();

    public boolean hasDisplayName() {
        return this.displayName != null;
    }

    public Component displayName() {
        return this.displayName;
    }

    public void displayName(final Component displayName) {
        this.displayName = displayName;
    }

    public boolean hasCustomModelData() {
        return this.customModelData != null;
    }

    public int getCustomModelData() {
        return this.customModelData;
    }

    public void setCustomModelData(final Integer customModelData) {
        this.customModelData = customModelData;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return this.container;
    }

    @Override
    public ItemMeta clone() {
        final ItemMeta copy = new ItemMeta();
        copy.displayName = this.displayName;
        copy.customModelData = this.customModelData;
        copy.container = this.container.clone();
        return copy;
    }

    @Override
    public String toString() {
        final String name = this.hasDisplayName() ? " \"" + PlainTextComponentSerializer.plainText().serialize(this.displayName) + "\"" : "";
        return name + " " + this.container;
    }
}
