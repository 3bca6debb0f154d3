// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server's part: one flat world, the plugins it loads, the players online, and the commands,
 * events and completions that it hands on to the plugins.
 */
public class Server {
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE", null);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    public Server() {
        Bukkit.setServer(this);
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Loads the plugin that plugin.yml on the classpath names, and enables it.
     */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        JavaPlugin plugin = JavaPlugin.load(this);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public void join(Player player) {
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Runs a typed command line; when the executor returns false the sender gets the usage.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command.getExecutor().onCommand(sender, command, words[0], args)) {
            return true;
        }
        for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
            sender.sendMessage(usage);
        }
        return false;
    }

    /**
     * Candidates for the last word of a command line: the executor's, or when it has none, the
     * names of the players online that start with that word.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        List<String> candidates = null;
        if (command != null && command.getExecutor() instanceof TabCompleter) {
            candidates = ((TabCompleter) command.getExecutor()).onTabComplete(
                    sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        if (candidates != null) {
            return candidates;
        }
        String last = words[words.length - 1].toLowerCase();
        return players.stream().map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(last)).collect(Collectors.toList());
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            for (PluginCommand command : plugin.getCommands()) {
                if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label)) {
                    return command;
                }
            }
        }
        return null;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * Two-block plants get a Bisected data, half BOTTOM until set.
     */
    public BlockData createBlockData(Material material) {
        switch (material) {
            case TALL_GRASS:
            case LARGE_FERN:
            case SUNFLOWER:
            case LILAC:
            case ROSE_BUSH:
            case PEONY:
                return new PlantHalf(material);
            default:
                return () -> material;
        }
    }

    private static class PlantHalf implements Bisected {
        private final Material material;
        private Half half = Half.BOTTOM;

        PlantHalf(Material material) {
            this.material = material;
        }

        @Override
        public Material getMaterial() {
            return material;
        }

        @Override
        public Half getHalf() {
            return half;
        }

        @Override
        public void setHalf(Half half) {
            this.half = half;
        }
    }
}
