/*
 * Holds chat templates, built once at class load, where each %s is filled later by String.format.
 * For example, SENDING_VOUCHER_SUCCESS becomes "<yellow>You have successfully given a
 * <gold>%s</gold> voucher to <gold>%s</gold>!</yellow>"-style tagged text.
 */
package io.quaredor.vouchers.domain.common;

public class Messages {

    public static final String SENDING_VOUCHER_SUCCESS = ChatUtil.success("You have successfully given a " + ChatUtil.highlight("<gold>", "%s") + " voucher to " + ChatUtil.highlight("<gold>", "%s") + "!");

    public static final String SENDING_VOUCHER_FAIL = ChatUtil.error(ChatUtil.highlight("<bold>", "%s") + " has a full inventory. Please try again later!");

    public static final String RELOAD_CONFIGURATION = ChatUtil.success("You have successfully reloaded the configuration!");

    public static final String HELP_HEADER = "<bold><yellow>Voucher v%s Commands\n";
}
