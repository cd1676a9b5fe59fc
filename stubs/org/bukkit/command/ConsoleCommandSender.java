// Stand-in for Paper's ConsoleCommandSender: the console has every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(final String permission) {
        return true;
    }
}
