/*
 * Builds the same command text as the player variant, with placeholders still filled for the
 * redeeming player, but dispatches it from the console sender, so it runs with the console's
 * rights instead of the player's.
 */
package io.quaredor.vouchers.domain.voucher.action.extra;

import io.quaredor.vouchers.domain.voucher.action.VoucherActionType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class RunConsoleCommandAction extends RunCommandAction {
    public RunConsoleCommandAction(final String line) {
        super(line);
    }

    @Override
    public String getActionIdentifier() {
        return VoucherActionType.RUN_CONSOLE_COMMAND.name();
    }

    @Override
    public void runAction(final Player player) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.getCommand(player));
    }
}
