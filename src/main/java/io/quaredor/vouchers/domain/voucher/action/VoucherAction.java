package io.quaredor.vouchers.domain.voucher.action;

import org.bukkit.entity.Player;

public interface VoucherAction {
    // returns the action's identifier, which is used internally to
    // get the respective action from the given line
    String getActionIdentifier();

    // returns the line representation of the command, for example,
    // "RUN_COMMAND: /say %player_name%"
    String getLine();

    // returns the clean-line which is line but without the identifier
    // for example: line -> RUN_COMMAND: /say %player_name%
    // clean-line -> /say %player_name%
    default String getCleanLine() {
        // Expects exactly one space after the colon, e.g. "RUN_COMMAND: /say hi" becomes "/say
        // hi".
        return this.getLine().replace(this.getActionIdentifier() + ": ", "");
    }

    // run the specified action for the given player
    void runAction(final Player player);
}
