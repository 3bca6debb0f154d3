// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
