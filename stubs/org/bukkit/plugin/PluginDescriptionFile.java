// Stand-in for Paper's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

/**
 * Holds only name, version and main, unlike Paper's full set of plugin.yml fields.
 */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(final String pluginName, final String pluginVersion, final String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public String getMain() {
        return this.main;
    }
}
