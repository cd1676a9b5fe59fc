/*
 * Sets up the command framework for the plugin: it teaches the handler how to parse and
 * tab-complete Voucher arguments, how to format help lines, and then registers VoucherCommand with
 * the same managers. Initialize must run once, after the voucher manager exists, because the
 * resolver and suggestions read it at command time.
 */
package io.quaredor.vouchers.command.manager;

import io.quaredor.vouchers.command.VoucherCommand;
import io.quaredor.vouchers.domain.common.config.manager.VoucherConfigurationManager;
import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;
import io.quaredor.vouchers.feedback.TranslationManager;
import io.quaredor.vouchers.lib.lamp.commands.bukkit.BukkitCommandHandler;
import io.quaredor.vouchers.lib.lamp.commands.exception.CommandErrorException;

import org.bukkit.plugin.java.JavaPlugin;

public final class VoucherCommandManager {

    private final VoucherManager voucherManager;
    private final VoucherConfigurationManager voucherConfigurationManager;
    private final TranslationManager translationManager;

    private BukkitCommandHandler commandHandler;

    public VoucherCommandManager(final VoucherManager voucherManager, final VoucherConfigurationManager voucherConfigurationManager, final TranslationManager translationManager) {
        this.voucherManager = voucherManager;
        this.voucherConfigurationManager = voucherConfigurationManager;
        this.translationManager = translationManager;
    }

    public void initialize(final JavaPlugin javaPlugin) {
        this.commandHandler = BukkitCommandHandler.create(javaPlugin);

        // Registered before the command itself, so the Voucher parameter of give has a resolver
        // when the command is registered.
        this.commandHandler.registerValueResolver(Voucher.class, context -> {
            // pop consumes exactly one argument token as the identifier. A name with no match
            // aborts the command with an error that echoes the typed text.
            final String identifier = context.pop();

            final Voucher voucher = this.voucherManager.findByIdentifier(identifier);
            if (voucher == null) {
                throw new CommandErrorException("Invalid Voucher: &e" + identifier);
            }

            return voucher;
        });

        // Each help entry becomes "- /<path> <usage> - <description>" in MiniMessage colour tags,
        // which ChatUtil renders when help is sent.
        this.commandHandler.setHelpWriter((command, actor) -> String.format("<white>- <yellow>/%s %s - %s",
                command.getPath().toRealString(),
                command.getUsage(),
                command.getDescription()));

        // Suggestions come from the voucher manager at completion time, so vouchers added by a
        // reload appear without re-registering anything.
        this.commandHandler.getAutoCompleter().registerParameterSuggestions(Voucher.class, (args, sender, command) ->
                this.voucherManager.getVoucherNames());

        this.commandHandler.register(new VoucherCommand(this.voucherConfigurationManager, this.voucherManager, this.translationManager, javaPlugin));
    }
}
