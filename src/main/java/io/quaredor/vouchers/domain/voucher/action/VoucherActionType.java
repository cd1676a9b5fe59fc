/*
 * Lists the action kinds a voucher line may name as its prefix.
 */
package io.quaredor.vouchers.domain.voucher.action;

public enum VoucherActionType {
    RUN_COMMAND, SEND_MESSAGE, RUN_CONSOLE_COMMAND
}
