// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.command;

import java.util.List;

/**
 * A command that plugin.yml declares, run by the executor that the plugin sets.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage) {
        super(name, aliases, usage);
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
