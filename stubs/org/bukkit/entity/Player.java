// Stand-in for Paper's Player: an online player with 36 slots, slot 0 in the main hand.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();

    public Player(final String name, final World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return this.name;
    }

    // "*" stands for an operator's permissions
    public void addPermission(final String permission) {
        this.permissions.add(permission);
    }

    @Override
    public boolean hasPermission(final String permission) {
        return this.permissions.contains(permission) || this.permissions.contains("*");
    }

    public boolean isOnline() {
        return Bukkit.getPlayerExact(this.name) == this;
    }

    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public World getWorld() {
        return this.world;
    }

    /**
     * Always the fixed point 0, 64, 0 in the player's world.
     */
    public Location getLocation() {
        return new Location(this.world, 0, 64, 0);
    }

    public boolean performCommand(final String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
