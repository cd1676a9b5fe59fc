// Stand-in for Lamp 3's CommandPath: a command's name and subcommand.
package io.quaredor.vouchers.lib.lamp.commands.command;

public record CommandPath(String path) {
    public String toRealString() {
        return this.path;
    }
}
