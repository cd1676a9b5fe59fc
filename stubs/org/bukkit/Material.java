// Stand-in for Paper's Material: a few common items.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, PAPER, DIAMOND_SWORD, DIAMOND, STONE, DIRT, BOOK;

    public boolean isAir() {
        return this == AIR;
    }

    /**
     * Unlike Paper, a minecraft: prefix or spaces in the name give null here.
     */
    public static Material matchMaterial(final String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }
}
