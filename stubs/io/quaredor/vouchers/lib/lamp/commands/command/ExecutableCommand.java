// Stand-in for Lamp 3's ExecutableCommand: one annotated method of a registered command.
package io.quaredor.vouchers.lib.lamp.commands.command;

import io.quaredor.vouchers.lib.lamp.commands.annotation.Description;
import io.quaredor.vouchers.lib.lamp.commands.annotation.Usage;

import java.lang.reflect.Method;

public final class ExecutableCommand {
    private final Object instance;
    private final Method method;
    private final CommandPath path;

    public ExecutableCommand(final Object instance, final Method method, final String path) {
        this.instance = instance;
        this.method = method;
        this.path = new CommandPath(path);
    }

    public CommandPath getPath() {
        return this.path;
    }

    public String getUsage() {
        final Usage usage = this.method.getAnnotation(Usage.class);
        return usage == null ? "" : usage.value();
    }

    public String getDescription() {
        final Description description = this.method.getAnnotation(Description.class);
        return description == null ? "" : description.value();
    }

    public Object getInstance() {
        return this.instance;
    }

    public Method getMethod() {
        return this.method;
    }
}
