// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final Inventory bottom;
    private final int rawSlot;
    private final InventoryAction action;

    /**
     * Raw slots past the top inventory run over the bottom one's storage rows, then its hotbar.
     */
    public InventoryClickEvent(Inventory top, Inventory bottom, int rawSlot, InventoryAction action) {
        super(top);
        this.bottom = bottom;
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public InventoryAction getAction() {
        return action;
    }

    public Inventory getClickedInventory() {
        return rawSlot < getInventory().getSize() ? getInventory() : bottom;
    }

    public ItemStack getCurrentItem() {
        int below = rawSlot - getInventory().getSize();
        return getClickedInventory().getItem(below < 0 ? rawSlot : (below + 9) % 36);
    }
}
