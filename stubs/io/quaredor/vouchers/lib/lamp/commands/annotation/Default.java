// Stand-in for Lamp 3's @Default: the method run without a subcommand, or a parameter's value when none is given.
package io.quaredor.vouchers.lib.lamp.commands.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
    String value() default "";
}
