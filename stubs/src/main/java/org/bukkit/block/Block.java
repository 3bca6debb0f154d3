// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;

/**
 * One position in a world; reads and writes go through to the world.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockData getBlockData() {
        return world.getBlockData(x, y, z);
    }

    public Material getType() {
        return getBlockData().getMaterial();
    }

    public void setType(Material type) {
        setBlockData(Bukkit.getServer().createBlockData(type));
    }

    public void setBlockData(BlockData data) {
        setBlockData(data, true);
    }

    /**
     * With physics, a change that removes the lower half of a two-block plant also clears its
     * upper half, as the game does.
     */
    public void setBlockData(BlockData data, boolean applyPhysics) {
        BlockData old = getBlockData();
        world.setBlockData(x, y, z, data);
        if (applyPhysics && old instanceof Bisected && ((Bisected) old).getHalf() == Bisected.Half.BOTTOM
                && data.getMaterial() != old.getMaterial()) {
            Block above = world.getBlockAt(x, y + 1, z);
            if (above.getType() == old.getMaterial()) {
                above.setType(Material.AIR);
            }
        }
    }
}
