// Stand-in for Lamp 3's CommandErrorException: its message reaches the sender as an error.
package io.quaredor.vouchers.lib.lamp.commands.exception;

public class CommandErrorException extends RuntimeException {
    public CommandErrorException(final String message) {
        super(message);
    }
}
