/*
 * Defines the /vouchers command tree (reload, give, help and a default handler), all behind the
 * vouchers.admin permission. Handlers use the shared managers: reload refreshes translations, then
 * reloads the configuration asynchronously and refreshes vouchers after it completes. Give relies
 * on the command framework to turn arguments into a Player and a Voucher, the latter through the
 * resolver registered in VoucherCommandManager. Feedback goes through ChatUtil with templates from
 * Messages, or through the translation manager.
 */
package io.quaredor.vouchers.command;

import io.quaredor.vouchers.domain.common.ChatUtil;
import io.quaredor.vouchers.domain.common.Messages;
import io.quaredor.vouchers.domain.common.config.manager.VoucherConfigurationManager;
import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;
import io.quaredor.vouchers.feedback.TranslationManager;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Command;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Default;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Description;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Subcommand;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Switch;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Usage;
import io.quaredor.vouchers.lib.lamp.commands.bukkit.annotation.CommandPermission;
import io.quaredor.vouchers.lib.lamp.commands.help.CommandHelp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

@Command("vouchers")
public final class VoucherCommand {
    private final VoucherConfigurationManager voucherConfigurationManager;
    private final VoucherManager voucherManager;
    private final TranslationManager translationManager;
    private final Plugin plugin;

    public VoucherCommand(final VoucherConfigurationManager voucherConfigurationManager,
                          final VoucherManager voucherManager,
                          final TranslationManager translationManager, final Plugin plugin) {
        this.voucherConfigurationManager = voucherConfigurationManager;
        this.voucherManager = voucherManager;
        this.translationManager = translationManager;
        this.plugin = plugin;
    }

    @Subcommand("reload")
    @Description("Reloads the configuration")
    @CommandPermission("vouchers.admin")
    public void reloadConfig(final CommandSender sender) {
        // Translation formats reload synchronously on the calling thread, before the asynchronous
        // configuration reload starts.
        this.translationManager.loadFormats();
        // This callback runs after the configuration reload finishes. It runs even when the reload
        // failed, in which case the trace is printed and voucherManager.reload still runs against
        // whatever vouchers the configuration manager holds.
        this.voucherConfigurationManager.reload().whenComplete((unused, throwable) -> {
            if (throwable != null) {
                throwable.printStackTrace();
            }

            this.voucherManager.reload();

            // The callback can run after the command returns, so a player sender may have left by
            // then; only console senders and online players get the confirmation.
            if (sender != null && !(sender instanceof final Player player && !player.isOnline())) {
                ChatUtil.sendMessage(sender, Messages.RELOAD_CONFIGURATION);
            }
        });
    }

    @Subcommand("give")
    @Usage("give <target> <voucher> [-force]")
    @Description("Gives the target a voucher of your choosing!")
    @CommandPermission("vouchers.admin")
    public void giveVoucher(final CommandSender sender, final Player target, final Voucher voucher, @Switch("-force") final boolean force) {
        final String targetName = target.getName();

        if (voucher.giveVoucher(target, force)) {
            // The first %s takes the voucher identifier and the second takes the target's name,
            // matching the order of the highlights in the template.
            ChatUtil.sendMessage(sender, String.format(Messages.SENDING_VOUCHER_SUCCESS, voucher.getIdentifier(), targetName));
            return;
        }

        // Any false result from giveVoucher is reported with the full-inventory template, whatever
        // the reason was.
        ChatUtil.sendMessage(sender, String.format(Messages.SENDING_VOUCHER_FAIL, targetName));
    }

    @Subcommand("help")
    @CommandPermission("vouchers.admin")
    public void helpCommand(final CommandSender sender, final CommandHelp<String> helpEntries, @Default("1") final int page) {
        ChatUtil.sendMessage(sender, String.format(Messages.HELP_HEADER, this.plugin.getDescription().getVersion()));
        // Entries are paged seven at a time, starting from page 1 when no page is given. For
        // example, page 2 shows entries 8 to 14.
        for (final String entry : helpEntries.paginate(page, 7)) {
            ChatUtil.sendMessage(sender, entry);
        }
    }

    @Default
    @CommandPermission("vouchers.admin")
    public void noArgument(final CommandSender sender) {
        // Runs when /vouchers has no subcommand and sends the translated "no_argument" entry.
        this.translationManager.send(sender, "no_argument");
    }
}
