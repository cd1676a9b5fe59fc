// Stand-in for the Paper server: loads the plugin that plugin.yml names and plays the server's console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

public final class StandInServer {
    private static final World WORLD = new World("world");

    private final JavaPlugin plugin;

    public StandInServer(final File pluginsFolder, final boolean supportPlugins) throws Exception {
        Bukkit.PLAYERS.clear();
        Bukkit.commandMap = new CommandMap();
        Bukkit.pluginManager = new PluginManager();
        if (supportPlugins) {
            // Only marks these plugins as enabled by name, and nothing of them is loaded.
            Bukkit.pluginManager.enablePlugin("PlaceholderAPI");
            Bukkit.pluginManager.enablePlugin("HibiscusCommons");
        }

        // Only name, version and main are read from plugin.yml, while Paper reads all its keys.
        final ConfigurationNode yml = YamlConfigurationLoader.builder().url(StandInServer.class.getResource("/plugin.yml")).build().load();
        final PluginDescriptionFile description = new PluginDescriptionFile(yml.node("name").getString(),
                yml.node("version").getString(), yml.node("main").getString());
        this.plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        this.plugin.init(description, new File(pluginsFolder, description.getName()));
        // Paper already counts a plugin as enabled during onEnable, but here isPluginEnabled turns
        // true only afterwards.
        this.plugin.onEnable();
        Bukkit.pluginManager.enablePlugin(description.getName());
    }

    public void run(final String line) {
        final String[] args = line.split(" ");
        final Player player = args.length > 1 ? Bukkit.getPlayerExact(args[1]) : null;
        final PlayerInventory inventory = player == null ? null : player.getInventory();
        switch (args[0]) {
            // Adds the player without firing any join event, unlike Paper.
            case "join" -> Bukkit.PLAYERS.put(args[1], new Player(args[1], WORLD));
            case "op" -> player.addPermission("*");
            case "perm" -> player.addPermission(args[2]);
            case "sudo" -> player.performCommand(line.split(" ", 3)[2]);
            case "use" -> Bukkit.getPluginManager().callEvent(
                    new PlayerInteractEvent(player, inventory.getItemInMainHand(), EquipmentSlot.HAND));
            case "give" -> inventory.setItem(inventory.firstEmpty(),
                    new ItemStack(Material.matchMaterial(args[2]), args.length > 3 ? Integer.parseInt(args[3]) : 1));
            case "inv" -> {
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        System.out.println(slot + ": " + inventory.getItem(slot));
                    }
                }
            }
            case "tab" -> System.out.println(Bukkit.commandMap.tabComplete(Bukkit.CONSOLE, line.substring(4)));
            default -> Bukkit.dispatchCommand(Bukkit.CONSOLE, line);
        }
    }

    public void stop() {
        this.plugin.onDisable();
    }

    public static void main(final String[] args) throws Exception {
        final StandInServer server = new StandInServer(new File("plugins"), true);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null && !line.strip().equals("stop"); line = reader.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (final RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.stop();
    }
}
