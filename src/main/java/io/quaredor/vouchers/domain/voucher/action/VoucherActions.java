/*
 * Builds voucher actions from either a type plus text or a full configuration line. createAction
 * prepends the type name and ": ", so every action keeps its complete line. match takes the part
 * before the first colon, upper-cases it to choose the type, and rebuilds through createAction
 * from the text that VoucherUtil.cleanLine returns.
 */
package io.quaredor.vouchers.domain.voucher.action;

import io.quaredor.vouchers.domain.voucher.action.extra.RunCommandAction;
import io.quaredor.vouchers.domain.voucher.action.extra.RunConsoleCommandAction;
import io.quaredor.vouchers.domain.voucher.action.extra.SendMessageAction;
import io.quaredor.vouchers.domain.voucher.util.VoucherUtil;

public class VoucherActions {
    public static VoucherAction createAction(final VoucherActionType actionType,
                                             final String line) {
        // For example, SEND_MESSAGE with "<red>Hi" gives "SEND_MESSAGE: <red>Hi".
        final String completeLine = actionType.name() + ": " + line;

        return switch (actionType) {
            case RUN_COMMAND -> new RunCommandAction(completeLine);
            case SEND_MESSAGE -> new SendMessageAction(completeLine);
            case RUN_CONSOLE_COMMAND -> new RunConsoleCommandAction(completeLine);
        };
    }

    public static VoucherAction match(final String line) {
        final String[] args = line.split(":");
        // Only a line made solely of colons, such as ":", splits into zero parts, because split
        // drops trailing empty strings.
        if (args.length == 0) {
            return null;
        }

        final String identifier = args[0];
        final String cleanLine = VoucherUtil.cleanLine(line);

        // Case is ignored, so "run_command: /spawn" matches, but the prefix is not trimmed: "
        // RUN_COMMAND" falls to default and yields null.
        return switch (identifier.toUpperCase()) {
            case "RUN_COMMAND" -> createAction(VoucherActionType.RUN_COMMAND, cleanLine);
            case "RUN_CONSOLE_COMMAND" -> createAction(VoucherActionType.RUN_CONSOLE_COMMAND, cleanLine);
            case "SEND_MESSAGE" -> createAction(VoucherActionType.SEND_MESSAGE, cleanLine);
            default -> null;
        };
    }
}
