// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
