// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

/**
 * The blocks and items that the plugin names, and STONE to build ground with.
 */
public enum Material {
    AIR, STONE, GRASS_BLOCK, DIRT, COARSE_DIRT, BONE, BARRIER,
    GRASS, FERN, DEAD_BUSH, DANDELION, POPPY, BLUE_ORCHID, ALLIUM, AZURE_BLUET,
    RED_TULIP, ORANGE_TULIP, WHITE_TULIP, PINK_TULIP, OXEYE_DAISY, CORNFLOWER,
    LILY_OF_THE_VALLEY, WITHER_ROSE,
    TALL_GRASS, LARGE_FERN, SUNFLOWER, LILAC, ROSE_BUSH, PEONY
}
