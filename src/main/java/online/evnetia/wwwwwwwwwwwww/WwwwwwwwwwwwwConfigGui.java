/*
 * Shows a 54-slot chest menu with one item per plant material and the pool item in slot 36, and
 * lets a player edit the weights of the config passed in. Each item's stack size shows about half
 * its weight, and its lore shows the exact percent. A click in the menu is cancelled and mapped
 * from its action to a change of 1 or 10. The clicked slot and the pool slot are then rebuilt from
 * the new weights. Drags into the menu are only cancelled.
 */
package online.evnetia.wwwwwwwwwwwww;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WwwwwwwwwwwwwConfigGui implements Listener {
    private final Inventory inv;
    private final WwwwwwwwwwwwwConfig config;
    private final Player player;

    public WwwwwwwwwwwwwConfigGui(WwwwwwwwwwwwwConfig config, Player player) {
        // The handlers compare this inventory by identity to recognise their own menu.
        this.inv = Bukkit.createInventory(null, 54, "Wwwwwwwwwwwww config");
        this.config = config;
        this.player = player;

        initializeItems();
    }

    /**
     * addItem fills the first empty slots, so the 22 plants take slots 0 to 21 in this order. The
     * pool item goes to the fixed slot 36 that the click handler refreshes.
     */
    public void initializeItems() {
        inv.addItem(createWwww(Material.GRASS));
        inv.addItem(createWwww(Material.TALL_GRASS));
        inv.addItem(createWwww(Material.FERN));
        inv.addItem(createWwww(Material.LARGE_FERN));
        inv.addItem(createWwww(Material.DEAD_BUSH));
        inv.addItem(createWwww(Material.DANDELION));
        inv.addItem(createWwww(Material.POPPY));
        inv.addItem(createWwww(Material.BLUE_ORCHID));
        inv.addItem(createWwww(Material.ALLIUM));
        inv.addItem(createWwww(Material.AZURE_BLUET));
        inv.addItem(createWwww(Material.RED_TULIP));
        inv.addItem(createWwww(Material.ORANGE_TULIP));
        inv.addItem(createWwww(Material.WHITE_TULIP));
        inv.addItem(createWwww(Material.PINK_TULIP));
        inv.addItem(createWwww(Material.OXEYE_DAISY));
        inv.addItem(createWwww(Material.CORNFLOWER));
        inv.addItem(createWwww(Material.LILY_OF_THE_VALLEY));
        inv.addItem(createWwww(Material.WITHER_ROSE));
        inv.addItem(createWwww(Material.SUNFLOWER));
        inv.addItem(createWwww(Material.LILAC));
        inv.addItem(createWwww(Material.ROSE_BUSH));
        inv.addItem(createWwww(Material.PEONY));

        inv.setItem(36, createWwww(Material.BARRIER));
    }

    protected ItemStack createWwww(Material material) {
        ItemStack item = new ItemStack(material, 1);

        ItemMeta meta = item.getItemMeta();
        // getPercentage throws for materials outside the config, so only configured materials may
        // be passed here.
        Integer percentage = config.getPercentage(material);
        // Uses half the percent, rounded up, with a floor of 2 for any nonzero weight and a cap of
        // 50. So 0 shows 1, 1 and 3 show 2, and 100 shows 50.
        Integer displayPercentage = (int)Math.ceil(percentage / 2.0);
        if (displayPercentage == 0) {
            displayPercentage = 1;
        } else if (displayPercentage < 2) {
            displayPercentage = 2;
        } else if (displayPercentage > 50) {
            displayPercentage = 50;
        }

        item.setAmount(displayPercentage);
        if (material == Material.BARRIER) {
            meta.setDisplayName("Void");
        }
        meta.setLore(Arrays.asList(String.format("%d%%", percentage)));
        item.setItemMeta(meta);
        return item;
    }

    protected ItemStack createGuiItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);

        return item;
    }

    public void openInventory() {
        player.openInventory(inv);
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        if (e.getInventory() != inv) {
            return;
        }
        e.setCancelled(true);
        // Clicks in the player's own inventory below the menu stay cancelled but change nothing.
        if (e.getClickedInventory() != inv) {
            return;
        }

        final ItemStack clickedItem = e.getCurrentItem();

        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;


        // The pool item passes this filter too, but the config ignores changes to it.
        if (!config.getMaterials().contains(clickedItem.getType())){
            return;
        }

        Material material = clickedItem.getType();
        // Left click (PICKUP_ALL) adds 1, right click (PICKUP_HALF) removes 1, shift click
        // (MOVE_TO_OTHER_INVENTORY) adds 10 and CLONE_STACK removes 10. The guards check a step of
        // 1 only, and the config trims a step of 10 to what fits.
        switch (e.getAction()) {
            case PICKUP_ALL:
                if (!config.canIncrementPercentage(material)) {
                    return;
                }
                config.incrementPercentage(material);
                break;
            case PICKUP_HALF:
                if (!config.canDecrementPercentage(material)) {
                    return;
                }
                config.decrementPercentage(material);
                break;
            case MOVE_TO_OTHER_INVENTORY:
                if (!config.canIncrementPercentage(material)) {
                    return;
                }
                config.incrementPercentage(material, 10);
                break;
            case CLONE_STACK:
                if (!config.canDecrementPercentage(material)) {
                    return;
                }
                config.decrementPercentage(material, 10);
                break;
            default:
                return;
        }
        // The raw slot equals the menu slot because the click was in the top inventory. Slot 36 is
        // rebuilt because every change moves the pool weight.
        inv.setItem(e.getRawSlot(), createWwww(material));
        inv.setItem(36, createWwww(Material.BARRIER));
    }

    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent e) {
        if (e.getInventory() == inv) {
            e.setCancelled(true);
        }
    }
}
