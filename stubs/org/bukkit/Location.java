// Stand-in for Paper's Location.
package org.bukkit;

/**
 * This is immutable and has no yaw or pitch, unlike Paper's mutable Location.
 */
public record Location(World world, double x, double y, double z) {
}
