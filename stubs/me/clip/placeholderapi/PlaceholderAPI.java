// Stand-in for PlaceholderAPI: replaces %player_name%, the one placeholder that this project's texts use.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    public static String setPlaceholders(final Player player, final String text) {
        return text.replace("%player_name%", player.getName());
    }
}
