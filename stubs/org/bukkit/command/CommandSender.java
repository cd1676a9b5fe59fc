// Stand-in for Paper's CommandSender: every message it receives is printed with its name, as plain text.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender extends Audience {
    String getName();

    boolean hasPermission(String permission);

    default void sendMessage(final String message) {
        System.out.println("[" + this.getName() + "] " + message);
    }

    @Override
    default void sendMessage(final Component message) {
        this.sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
