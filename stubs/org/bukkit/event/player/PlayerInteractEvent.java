// Stand-in for Paper's PlayerInteractEvent: a right-click with the item in a hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Not cancellable and carries no action or clicked block, unlike Paper's event.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final ItemStack item;
    private final EquipmentSlot hand;

    public PlayerInteractEvent(final Player player, final ItemStack item, final EquipmentSlot hand) {
        this.player = player;
        this.item = item;
        this.hand = hand;
    }

    public Player getPlayer() {
        return this.player;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public EquipmentSlot getHand() {
        return this.hand;
    }
}
