/*
 * Runs a voucher line as a command issued by the redeeming player. getCommand takes the text after
 * the line's type prefix, fills PlaceholderAPI placeholders for that player and drops one leading
 * slash, because performCommand expects the command without it. The console variant reuses
 * getCommand.
 */
package io.quaredor.vouchers.domain.voucher.action.extra;

import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import io.quaredor.vouchers.domain.voucher.action.VoucherActionType;
import io.quaredor.vouchers.support.PlaceholderAPISupport;

import org.bukkit.entity.Player;

public class RunCommandAction implements VoucherAction {
    private final String line;

    public RunCommandAction(final String line) {
        this.line = line;
    }

    @Override
    public String getActionIdentifier() {
        return VoucherActionType.RUN_COMMAND.name();
    }

    @Override
    public String getLine() {
        return this.line;
    }

    @Override
    public void runAction(final Player player) {
        player.performCommand(this.getCommand(player));
    }

    protected String getCommand(final Player player) {
        // E.g. a line cleaned to "/say Im %player_name%!" becomes "say Im Steve!" when
        // PlaceholderAPI is enabled.
        final String command = PlaceholderAPISupport.translatePapi(player, this.getCleanLine());
        return command.startsWith("/") ? command.substring(1) : command;
    }
}
