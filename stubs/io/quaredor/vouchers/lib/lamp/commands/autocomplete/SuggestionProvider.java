// Stand-in for Lamp 3's SuggestionProvider: the completions of a parameter.
package io.quaredor.vouchers.lib.lamp.commands.autocomplete;

import io.quaredor.vouchers.lib.lamp.commands.command.ExecutableCommand;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;

public interface SuggestionProvider {
    Collection<String> getSuggestions(List<String> args, CommandSender sender, ExecutableCommand command);
}
