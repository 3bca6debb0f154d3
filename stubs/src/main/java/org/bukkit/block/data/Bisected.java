// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.block.data;

/**
 * The data of a block that is one half of a two-block plant.
 */
public interface Bisected extends BlockData {
    enum Half {
        TOP,
        BOTTOM
    }

    Half getHalf();

    void setHalf(Half half);
}
