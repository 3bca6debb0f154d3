// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/**
 * A flat world: GRASS_BLOCK at y 64, DIRT below, AIR above, and every block that is set kept.
 */
public class World {
    public static final int GROUND = 64;
    private final Map<List<Integer>, BlockData> setBlocks = new HashMap<>();

    public static Material flatType(int y) {
        return y == GROUND ? Material.GRASS_BLOCK : y < GROUND ? Material.DIRT : Material.AIR;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location loc) {
        return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = setBlocks.get(List.of(x, y, z));
        return data != null ? data : Bukkit.getServer().createBlockData(flatType(y));
    }

    public void setBlockData(int x, int y, int z, BlockData data) {
        setBlocks.put(List.of(x, y, z), data);
    }

    /**
     * Every block that was set, by its x, y and z.
     */
    public Map<List<Integer>, BlockData> getSetBlocks() {
        return setBlocks;
    }
}
