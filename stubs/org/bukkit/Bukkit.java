// Stand-in for Paper's Bukkit: the state of the one stand-in server, which StandInServer sets up.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static final Map<String, Player> PLAYERS = new LinkedHashMap<>();
    static final ConsoleCommandSender CONSOLE = new ConsoleCommandSender();
    static CommandMap commandMap;
    static PluginManager pluginManager;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandMap getCommandMap() {
        return commandMap;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static ConsoleCommandSender getConsoleSender() {
        return CONSOLE;
    }

    /**
     * Case-sensitive here, unlike Paper, which matches the exact name in any letter case.
     */
    public static Player getPlayerExact(final String name) {
        return PLAYERS.get(name);
    }

    /**
     * A live, changeable view of the players, where Paper's view is unmodifiable.
     */
    public static Collection<Player> getOnlinePlayers() {
        return PLAYERS.values();
    }

    public static boolean dispatchCommand(final CommandSender sender, final String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        return commandMap.dispatch(sender, commandLine);
    }
}
