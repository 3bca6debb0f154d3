// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * A player's action in an open inventory, which a plugin may cancel.
 */
public abstract class InventoryInteractEvent extends Event {
    private final Inventory inventory;
    private boolean cancelled;

    protected InventoryInteractEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
