/*
 * Loads the plugin's messages.yml and sends its entries as MiniMessage text. create copies the
 * bundled file into the data folder only when it is missing, so edits are kept, and then loads it.
 * loadFormats can run again later to pick up changes, and send formats the entry for a key with
 * the given tag resolvers.
 */
package io.quaredor.vouchers.feedback;

import org.spongepowered.configurate.ConfigurateException;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.plugin.java.JavaPlugin;

public final class TranslationManager {
    private final Path path;
    /**
     * This is null until loadFormats runs; create calls loadFormats before returning the instance.
     */
    private ConfigurationNode formats;

    private TranslationManager(final Path path) {
        this.path = path;
    }

    public static TranslationManager create(final JavaPlugin plugin) {
        final TranslationManager translationManager = new TranslationManager(plugin.getDataFolder().toPath().resolve("messages.yml"));
        if (Files.notExists(translationManager.path)) {
            plugin.saveResource("messages.yml", false);
        }
        translationManager.loadFormats();
        return translationManager;
    }

    public void loadFormats() {
        try {
            this.formats = YamlConfigurationLoader.builder().path(this.path).build().load();
        } catch (final ConfigurateException e) {
            // When loading fails, the previously loaded formats stay in place and the error
            // propagates.
            throw new IllegalStateException(e);
        }
    }

    public void send(final Audience audience, final String key, final TagResolver... resolvers) {
        audience.sendMessage(MiniMessage.miniMessage()
                .deserialize(this.formats.node(key).getString(key), resolvers));
    }
}
