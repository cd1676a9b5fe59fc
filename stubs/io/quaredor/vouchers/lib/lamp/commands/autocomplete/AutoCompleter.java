// Stand-in for Lamp 3's AutoCompleter: completes the subcommand, then each argument.
package io.quaredor.vouchers.lib.lamp.commands.autocomplete;

import io.quaredor.vouchers.lib.lamp.commands.command.ExecutableCommand;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class AutoCompleter {
    private final Map<Class<?>, SuggestionProvider> providers = new HashMap<>();

    public AutoCompleter registerParameterSuggestions(final Class<?> type, final SuggestionProvider provider) {
        this.providers.put(type, provider);
        return this;
    }

    public List<String> complete(final CommandSender sender, final Map<String, ExecutableCommand> subcommands, final String[] args) {
        final String typed = args[args.length - 1];
        Collection<String> suggestions = List.of();
        if (args.length == 1) {
            suggestions = subcommands.keySet();
        } else if (subcommands.containsKey(args[0])) {
            final ExecutableCommand command = subcommands.get(args[0]);
            // the parameters after the sender's take the arguments after the subcommand
            final Class<?>[] types = command.getMethod().getParameterTypes();
            final Class<?> type = args.length < types.length ? types[args.length - 1] : null;
            // Only Player parameters and types with a registered provider get suggestions in this
            // stub; Lamp itself also completes enum parameters without a provider.
            if (type == Player.class) {
                suggestions = Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
            } else if (this.providers.containsKey(type)) {
                suggestions = this.providers.get(type).getSuggestions(Arrays.asList(args), sender, command);
            }
        }
        return suggestions.stream().filter(suggestion -> suggestion.startsWith(typed)).toList();
    }
}
