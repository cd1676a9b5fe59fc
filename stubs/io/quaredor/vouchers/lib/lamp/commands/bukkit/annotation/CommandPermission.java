// Stand-in for Lamp 3's @CommandPermission.
package io.quaredor.vouchers.lib.lamp.commands.bukkit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermission {
    String value();
}
