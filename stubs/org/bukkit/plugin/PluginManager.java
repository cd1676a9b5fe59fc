// Stand-in for Paper's PluginManager: the enabled plugins' names and the registered event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Set<String> enabled = new HashSet<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void enablePlugin(final String name) {
        this.enabled.add(name);
    }

    public boolean isPluginEnabled(final String name) {
        return this.enabled.contains(name);
    }

    /**
     * The plugin is ignored, and since handlers are keyed by method, a second listener of one
     * class replaces the first, unlike Paper.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                this.handlers.put(method, listener);
            }
        }
    }

    public void callEvent(final Event event) {
        for (final Map.Entry<Method, Listener> handler : this.handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (final IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
