/*
 * Fills PlaceholderAPI placeholders for a player when that plugin is enabled, and returns the text
 * unchanged otherwise.
 */
package io.quaredor.vouchers.support;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPISupport {
    /**
     * This stays false until checkSupport runs, so earlier calls leave placeholders as they are.
     */
    private static boolean supported;

    public static void checkSupport() {
        supported = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    public static String translatePapi(final Player player, final String text) {
        return supported ? PlaceholderAPI.setPlaceholders(player, text) : text;
    }
}
