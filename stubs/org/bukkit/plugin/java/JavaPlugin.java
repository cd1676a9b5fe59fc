// Stand-in for Paper's JavaPlugin: the stand-in server hands it its description and data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    // the one plugin on the stand-in server
    private static JavaPlugin plugin;

    private PluginDescriptionFile description;
    private File dataFolder;

    public final void init(final PluginDescriptionFile description, final File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        plugin = this;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    /**
     * A missing resource throws NullPointerException here, not Paper's IllegalArgumentException.
     */
    public void saveResource(final String resourcePath, final boolean replace) {
        final File file = new File(this.dataFolder, resourcePath);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream resource = this.getClass().getResourceAsStream("/" + resourcePath)) {
            Files.createDirectories(file.toPath().getParent());
            Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only casts the one plugin, so it is null before init, with none of Paper's checks.
     */
    public static <T extends JavaPlugin> T getPlugin(final Class<T> clazz) {
        return clazz.cast(plugin);
    }
}
