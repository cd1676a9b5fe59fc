// Stand-in for Paper's CommandMap: the commands registered on the stand-in server.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * The fallback prefix is ignored and no prefix:name alias is registered, unlike Paper, and the
     * result is always true.
     */
    public boolean register(final String fallbackPrefix, final Command command) {
        this.commands.put(command.getName(), command);
        return true;
    }

    public boolean dispatch(final CommandSender sender, final String commandLine) {
        final String[] args = commandLine.split(" ", -1);
        final Command command = this.commands.get(args[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    public List<String> tabComplete(final CommandSender sender, final String commandLine) {
        final String[] args = commandLine.split(" ", -1);
        final Command command = this.commands.get(args[0].toLowerCase(Locale.ROOT));
        return command == null ? List.of() : command.tabComplete(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }
}
