/*
 * Turns MiniMessage strings into Adventure components, applying PlaceholderAPI placeholders first
 * when the receiver is a player. It also builds the tagged template strings that Messages uses.
 */
package io.quaredor.vouchers.domain.common;

import io.quaredor.vouchers.support.PlaceholderAPISupport;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ChatUtil {
    private static final String SUCCESS_FORMAT = "<yellow>%s";
    private static final String ERROR_FORMAT = "<red>%s";

    public static void sendMessage(final CommandSender sender, final String message) {
        // The String overload translates for this sender and hands the result to the Component
        // overload.
        sendMessage(sender, fullyTranslate(sender, message));
    }

    public static Component fullyTranslate(final CommandSender sender, String message) {
        if (sender instanceof final Player player) {
            // Placeholders are resolved only for players; console senders get the raw text passed
            // to MiniMessage.
            message = PlaceholderAPISupport.translatePapi(player, message);
        }

        return MiniMessage.miniMessage()
                .deserializeOrNull(message);
    }

    public static void sendMessage(final CommandSender sender, final Component component) {
        sender.sendMessage(component);
    }

    public static String highlight(final String color, final String message) {
        // The closing tag is made by inserting a slash, so ("<gold>", "%s") gives
        // "<gold>%s</gold>". This only works for single, argument-free tags.
        return color + message + color.replace("<", "</");
    }

    public static String success(final String message) {
        return String.format(SUCCESS_FORMAT, message);
    }

    public static String error(final String message) {
        return String.format(ERROR_FORMAT, message);
    }

    public static Component translateColor(final String content) {
        return MiniMessage.miniMessage().deserializeOrNull(content);
    }
}
