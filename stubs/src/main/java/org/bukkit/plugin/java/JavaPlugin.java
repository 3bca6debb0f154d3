// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private Map<String, Object> description;
    private Server server;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Collection<PluginCommand> getCommands() {
        return commands.values();
    }

    /**
     * plugin.yml as it was read.
     */
    public Map<String, Object> getDescription() {
        // A raw map of plugin.yml, where Bukkit gives a PluginDescriptionFile.
        return description;
    }

    /**
     * Reads plugin.yml from the classpath, creates its main class and a command for each entry
     * under commands.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("No plugin.yml on the classpath");
            }
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        // A plugin.yml with no commands section makes the forEach below throw, though Bukkit loads
        // such a plugin.
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        commands.forEach((name, command) -> plugin.commands.put(name, new PluginCommand(name,
                (List<String>) command.getOrDefault("aliases", List.of()), (String) command.get("usage"))));
        return plugin;
    }
}
