/*
 * Sends the text after a voucher line's type prefix to the redeeming player through ChatUtil. The
 * identifier is the SEND_MESSAGE type, the prefix of lines such as "SEND_MESSAGE: one".
 */
package io.quaredor.vouchers.domain.voucher.action.extra;

import io.quaredor.vouchers.domain.common.ChatUtil;
import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import io.quaredor.vouchers.domain.voucher.action.VoucherActionType;

import org.bukkit.entity.Player;

public final class SendMessageAction implements VoucherAction {
    private final String line;

    public SendMessageAction(final String line) {
        this.line = line;
    }

    @Override
    public String getActionIdentifier() {
        return VoucherActionType.SEND_MESSAGE.name();
    }

    @Override
    public String getLine() {
        return this.line;
    }

    @Override
    public void runAction(final Player player) {
        ChatUtil.sendMessage(player, this.getCleanLine());
    }
}
