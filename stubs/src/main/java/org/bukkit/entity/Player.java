// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player standing at a location and looking along a direction. Its clicks reach the plugins
 * as the events that the game sends for them.
 */
public class Player extends CommandSender {
    private static final double EYE_HEIGHT = 1.62;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location;
    private double[] view = {0, -1, 0};
    private Inventory openInventory;

    public Player(String name, Set<String> permissions, Location location) {
        super(name, permissions);
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void look(double dx, double dy, double dz) {
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        view = new double[] {dx / length, dy / length, dz / length};
    }

    /**
     * The first non-AIR block along the view from the eyes within maxDistance blocks, else the
     * AIR block at maxDistance. Only AIR is seen through.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eyes = location.clone().add(0, EYE_HEIGHT, 0);
        Block block = null;
        for (int step = 0; step <= maxDistance * 20; step++) {
            double distance = step / 20.0;
            block = location.getWorld().getBlockAt(
                    eyes.clone().add(view[0] * distance, view[1] * distance, view[2] * distance));
            if (block.getType() != Material.AIR) {
                break;
            }
        }
        return block;
    }

    /**
     * A click on a block, or into the air when block is null, with what the main hand holds.
     */
    public PlayerInteractEvent interact(Action action, Block block) {
        ItemStack item = inventory.getItemInMainHand();
        return call(new PlayerInteractEvent(this, action, item.getType() == Material.AIR ? null : item, block));
    }

    public InventoryClickEvent click(int slot, InventoryAction action) {
        return call(new InventoryClickEvent(openInventory, inventory, slot, action));
    }

    public InventoryDragEvent drag() {
        return call(new InventoryDragEvent(openInventory));
    }

    private <T extends Event> T call(T event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return event;
    }
}
