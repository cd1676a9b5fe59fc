// Stand-in for Lamp 3's @Command.
package io.quaredor.vouchers.lib.lamp.commands.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String value();
}
