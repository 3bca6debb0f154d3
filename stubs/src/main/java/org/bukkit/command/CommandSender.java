// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Whoever types commands. The messages it is sent are kept, so that they can be shown.
 */
public class CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();

    /**
     * @param permissions the permissions it holds; null for every permission, as the console
     */
    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
