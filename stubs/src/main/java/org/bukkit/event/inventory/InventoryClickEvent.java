// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final InventoryAction action;

    public InventoryClickEvent(Inventory inventory, int rawSlot, InventoryAction action) {
        super(inventory);
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCurrentItem() {
        return getInventory().getItem(rawSlot);
    }
}
