// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(Inventory inventory) {
        super(inventory);
    }
}
