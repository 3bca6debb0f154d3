// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit.event.inventory;

/**
 * What a click in an inventory does: left, right, shift and middle click.
 */
public enum InventoryAction {
    PICKUP_ALL,
    PICKUP_HALF,
    MOVE_TO_OTHER_INVENTORY,
    CLONE_STACK
}
