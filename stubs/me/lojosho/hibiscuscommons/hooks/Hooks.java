// Stand-in for HibiscusCommons' Hooks: the registered hooks, and the look-up of an item by <hook>:<id>.
package me.lojosho.hibiscuscommons.hooks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.inventory.ItemStack;

public final class Hooks {
    private static final Map<String, Hook> HOOKS = new ConcurrentHashMap<>();

    public static void addHook(final Hook hook) {
        HOOKS.put(hook.getId(), hook);
    }

    public static ItemStack getItem(final String input) {
        final String[] parts = input.split(":", 2);
        final Hook hook = HOOKS.get(parts[0]);
        return hook == null || parts.length < 2 ? null : hook.getItem(parts[1]);
    }
}
