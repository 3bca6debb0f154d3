// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * The hotbar in slots 0 to 8 and the storage rows in 9 to 35; the main hand is slot 0.
 */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
