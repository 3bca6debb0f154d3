// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event;

public interface Listener {
}
