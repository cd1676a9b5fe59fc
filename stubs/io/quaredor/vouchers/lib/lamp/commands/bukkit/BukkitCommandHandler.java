// Stand-in for Lamp 3's BukkitCommandHandler: registers annotated commands into the server's command map and runs them.
package io.quaredor.vouchers.lib.lamp.commands.bukkit;

import io.quaredor.vouchers.lib.lamp.commands.annotation.Command;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Default;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Subcommand;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Switch;
import io.quaredor.vouchers.lib.lamp.commands.autocomplete.AutoCompleter;
import io.quaredor.vouchers.lib.lamp.commands.bukkit.annotation.CommandPermission;
import io.quaredor.vouchers.lib.lamp.commands.command.ExecutableCommand;
import io.quaredor.vouchers.lib.lamp.commands.exception.CommandErrorException;
import io.quaredor.vouchers.lib.lamp.commands.help.CommandHelp;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class BukkitCommandHandler {
    // value resolvers make a parameter's value of the arguments that they pop
    private final Map<Class<?>, Function<Deque<String>, ?>> resolvers = new HashMap<>();
    private final AutoCompleter autoCompleter = new AutoCompleter();
    private BiFunction<ExecutableCommand, CommandSender, String> helpWriter;

    /**
     * The plugin argument is ignored in this stub, whereas Lamp's handler keeps the plugin it is
     * created for and registers commands on its behalf.
     */
    public static BukkitCommandHandler create(final Plugin plugin) {
        return new BukkitCommandHandler();
    }

    public <T> void registerValueResolver(final Class<T> type, final Function<Deque<String>, T> resolver) {
        this.resolvers.put(type, resolver);
    }

    public void setHelpWriter(final BiFunction<ExecutableCommand, CommandSender, String> helpWriter) {
        this.helpWriter = helpWriter;
    }

    public AutoCompleter getAutoCompleter() {
        return this.autoCompleter;
    }

    public void register(final Object instance) {
        final String name = instance.getClass().getAnnotation(Command.class).value();
        // subcommands in order of path, for the help entries
        final Map<String, ExecutableCommand> subcommands = new TreeMap<>();
        ExecutableCommand fallback = null;
        for (final Method method : instance.getClass().getDeclaredMethods()) {
            final Subcommand subcommand = method.getAnnotation(Subcommand.class);
            if (subcommand != null) {
                subcommands.put(subcommand.value(), new ExecutableCommand(instance, method, name + " " + subcommand.value()));
            } else if (method.isAnnotationPresent(Default.class)) {
                fallback = new ExecutableCommand(instance, method, name);
            }
        }

        final ExecutableCommand defaultCommand = fallback;
        Bukkit.getCommandMap().register(name, new org.bukkit.command.Command(name) {
            @Override
            public boolean execute(final CommandSender sender, final String commandLabel, final String[] args) {
                final Deque<String> arguments = new ArrayDeque<>(Arrays.asList(args));
                final ExecutableCommand command = args.length == 0 ? null : subcommands.get(args[0].toLowerCase(Locale.ROOT));
                if (command != null) {
                    arguments.pop();
                }
                BukkitCommandHandler.this.run(sender, command == null ? defaultCommand : command, arguments, subcommands);
                return true;
            }

            @Override
            public List<String> tabComplete(final CommandSender sender, final String alias, final String[] args) {
                return BukkitCommandHandler.this.autoCompleter.complete(sender, subcommands, args);
            }
        });
    }

    private void run(final CommandSender sender, final ExecutableCommand command, final Deque<String> arguments,
                     final Map<String, ExecutableCommand> subcommands) {
        try {
            final CommandPermission permission = command.getMethod().getAnnotation(CommandPermission.class);
            if (permission != null && !sender.hasPermission(permission.value())) {
                throw new CommandErrorException("You don't have permission to execute this command!");
            }
            command.getMethod().invoke(command.getInstance(), this.values(sender, command, arguments, subcommands));
        } catch (final CommandErrorException | ReflectiveOperationException e) {
            final Throwable error = e.getCause() == null ? e : e.getCause();
            if (!(error instanceof CommandErrorException)) {
                throw new IllegalStateException(error);
            }
            // as plain text: the '&' colour codes are the server's to show
            sender.sendMessage(error.getMessage().replaceAll("&[0-9a-fk-or]", ""));
        }
    }

    private Object[] values(final CommandSender sender, final ExecutableCommand command, final Deque<String> arguments,
                            final Map<String, ExecutableCommand> subcommands) {
        final Parameter[] parameters = command.getMethod().getParameters();
        final Object[] values = new Object[parameters.length];
        // switches first: they may stand anywhere among the arguments
        for (int i = 0; i < parameters.length; i++) {
            final Switch flag = parameters[i].getAnnotation(Switch.class);
            if (flag != null) {
                values[i] = arguments.remove(flag.value());
            }
        }

        for (int i = 0; i < parameters.length; i++) {
            final Parameter parameter = parameters[i];
            final Class<?> type = parameter.getType();
            final Default fallback = parameter.getAnnotation(Default.class);
            if (parameter.isAnnotationPresent(Switch.class)) {
                continue;
            }
            if (type == CommandSender.class) {
                values[i] = sender;
            } else if (type == CommandHelp.class) {
                final CommandHelp<String> help = new CommandHelp<>();
                subcommands.values().forEach(subcommand -> help.add(this.helpWriter.apply(subcommand, sender)));
                values[i] = help;
            } else if (arguments.isEmpty() && fallback == null) {
                throw new CommandErrorException("You must specify a value for the " + parameter.getName() + "!");
            } else if (type == int.class) {
                final String argument = arguments.isEmpty() ? fallback.value() : arguments.pop();
                try {
                    values[i] = Integer.parseInt(argument);
                } catch (final NumberFormatException e) {
                    throw new CommandErrorException("Invalid number: " + argument);
                }
            } else if (type == Player.class) {
                final String name = arguments.pop();
                values[i] = Bukkit.getPlayerExact(name);
                if (values[i] == null) {
                    throw new CommandErrorException("Invalid player: " + name);
                }
            } else {
                values[i] = this.resolvers.get(type).apply(arguments);
            }
        }
        return values;
    }
}
