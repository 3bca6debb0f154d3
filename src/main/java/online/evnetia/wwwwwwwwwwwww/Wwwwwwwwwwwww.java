/*
 * A Bukkit plugin that plants vegetation in a disc around a block when a player uses their trigger
 * item, and undoes the most recent plantings. onEnable wires both commands to
 * WwwwwwwwwwwwwCommand, which calls back into undoWwww and the change methods. The event handlers
 * read per-player settings and undo history from two maps keyed by UUID string, and both are
 * filled lazily. A left click with the trigger item opens a settings GUI. Any other action grows
 * plants through growPlant, and the returned positions are pushed as one history entry.
 */
package online.evnetia.wwwwwwwwwwwww;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Wwwwwwwwwwwww extends JavaPlugin implements Listener {
    /**
     * Maximum number of strokes kept per player; the oldest is dropped once this is reached.
     */
    private int historySize = 50;
    private HashMap<String, PlayerConfig> playerConfigs = new HashMap<String, PlayerConfig>();
    /**
     * Each deque holds one Location[] per stroke. push puts the newest at the head, and undo pops
     * it from there.
     */
    private HashMap<String, Deque<Location[]>> doHistories = new HashMap<String, Deque<Location[]>>();


    public void onEnable() {
        // Each command gets its own executor instance; the executor chooses its behaviour from the
        // command name.
        getCommand("wwwwwwwwwwwww").setExecutor(new WwwwwwwwwwwwwCommand(this));
        getCommand("wundo").setExecutor(new WwwwwwwwwwwwwCommand(this));
        // Registers this object so the join and interact handlers below receive events.
        getServer().getPluginManager().registerEvents(this, this);
    }

    public void onDisable() {

    }

    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Players without the grow permission get no messages and no config entry.
        if (!player.hasPermission("wwwwwwwwwwwww.grow")) return;

        // Fetching the config here creates the default entry, so the values listed below are the
        // ones that will be used.
        PlayerConfig config = getPlayerConfig(player);
        player.sendMessage(String.format("[%swwww%s] %sHistory size: %s%d",
                ChatColor.GREEN, ChatColor.RESET,
                ChatColor.DARK_AQUA, ChatColor.RESET,
                historySize));
        player.sendMessage(String.format("[%swwww%s] %sRange: %s%d blocks",
                ChatColor.GREEN, ChatColor.RESET,
                ChatColor.DARK_AQUA, ChatColor.RESET,
                config.range));
        player.sendMessage(String.format("[%swwww%s] %sTrigger Item: %s%s",
                ChatColor.GREEN, ChatColor.RESET,
                ChatColor.DARK_AQUA, ChatColor.RESET,
                config.triggerItem.toString()));
        player.sendMessage(String.format("[%swwww%s] %sBrush radius size: %s%d blocks",
                ChatColor.GREEN, ChatColor.RESET,
                ChatColor.DARK_AQUA, ChatColor.RESET,
                config.brushRadius));
    }

    /**
     * Returns the stored config, or creates, stores and returns a default one on first use, so the
     * same object is shared across calls.
     */
    private PlayerConfig getPlayerConfig(Player player) {
        String uuid = player.getUniqueId().toString();
        if (playerConfigs.containsKey(uuid))
            return playerConfigs.get(uuid);

        PlayerConfig config = new PlayerConfig(player);
        playerConfigs.put(uuid, config);
        return config;
    }

    /**
     * Same lazy create-and-store pattern as getPlayerConfig, applied to the undo history.
     */
    private Deque<Location[]> getDoHistory(Player player) {
        String uuid = player.getUniqueId().toString();
        if (doHistories.containsKey(uuid))
            return doHistories.get(uuid);

        Deque<Location[]> doHis = new ArrayDeque<Location[]>();
        doHistories.put(uuid, doHis);
        return doHis;
    }

    public void undoWwww(Player player) {
        String uuid = player.getUniqueId().toString();
        // Uses get instead of getDoHistory, so undoing before any stroke does not create an empty
        // deque.
        Deque<Location[]> doHis = doHistories.get(uuid);
        if (doHis == null || doHis.size() == 0) {
            player.sendMessage(String.format("%sNo histories%s", ChatColor.RED, ChatColor.RESET));
            return;
        }

        // pop takes the most recent stroke. Each location is the spot just above the ground that
        // growPlant reported.
        for (Location loc: doHis.pop()) {
            Block block = loc.getWorld().getBlockAt(loc);
            Material material = block.getType();

            // Only the plant types listed below are cleared to air. Anything else now at a
            // recorded spot, such as a placed block or air, is left untouched.
            switch (material) {
                case TALL_GRASS:
                case SUNFLOWER:
                case LARGE_FERN:
                case ROSE_BUSH:
                case LILAC:

                case GRASS:
                case FERN:
                case DEAD_BUSH:

                case DANDELION:
                case POPPY:
                case BLUE_ORCHID:
                case ALLIUM:
                case AZURE_BLUET:
                case RED_TULIP:
                case ORANGE_TULIP:
                case WHITE_TULIP:
                case PINK_TULIP:
                case OXEYE_DAISY:
                case CORNFLOWER:
                case LILY_OF_THE_VALLEY:
                case WITHER_ROSE:

                case PEONY:
                    block.setType(Material.AIR);
                    break;

                default:
                    break;
            }
        }
        player.sendMessage(String.format("%sUndone%s", ChatColor.DARK_GREEN, ChatColor.RESET));
    }

    public boolean changeTriggerItem(Player player) {
        // Reads the main-hand item type; an empty hand yields AIR, which is rejected just below.
        Material item = getItemInHand(player);
        if (item == null || item == Material.AIR) {
            player.sendMessage(String.format("%sPlease hold an item for trigger.%s",
                    ChatColor.RED, ChatColor.RESET));
            return false;
        }

        PlayerConfig config = getPlayerConfig(player);
        config.triggerItem = item;
        player.sendMessage(String.format("%sChanged item for trigger: %s%s",
                ChatColor.DARK_GREEN, ChatColor.RESET,
                item.toString()));
        return true;
    }

    /**
     * No bounds are checked here; the command handler limits the value to its allowed range before
     * calling this.
     */
    public boolean changeRange(Player player, int range) {
        PlayerConfig config = getPlayerConfig(player);
        config.range = range;
        player.sendMessage(String.format("%sChanged range:%s %d",
                ChatColor.DARK_GREEN, ChatColor.RESET,
                config.range));
        return true;
    }

    /**
     * Like changeRange, this stores the value unchecked and relies on the command's bounds.
     */
    public boolean changeBrushRadius(Player player, int radius) {
        PlayerConfig config = getPlayerConfig(player);
        config.brushRadius = radius;
        player.sendMessage(String.format("%sChanged brush radius:%s %d blocks",
                ChatColor.DARK_GREEN, ChatColor.RESET,
                config.brushRadius));
        return true;
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (!player.hasPermission("wwwwwwwwwwwww.grow")) return;

        PlayerConfig config = getPlayerConfig(player);

        // The item involved in the click; null when the player is empty-handed, so no action
        // follows.
        ItemStack inHand = e.getItem();
        if (inHand != null && inHand.getType() == config.triggerItem) {
            Action action = e.getAction();
            // A left click opens a fresh GUI bound to the player's plant config and registers it
            // as a listener. The event is cancelled so the click's normal effect does not happen,
            // and nothing is grown.
            if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
                WwwwwwwwwwwwwConfigGui gui = new WwwwwwwwwwwwwConfigGui(config.wwwConfig, player);
                getServer().getPluginManager().registerEvents(gui, this);
                gui.openInventory();
                e.setCancelled(true);
                return;
            }

            // Every other action, such as a right click on air or a block, continues to the
            // growing step.
            Block clickedBlock = e.getClickedBlock();
            // If the player clicked air, a block is raycast up to the configured range. That
            // target must be grass, dirt or coarse dirt, whereas a directly clicked block may be
            // of any type.
            if (clickedBlock == null || clickedBlock.getType() == Material.AIR) {
                clickedBlock = player.getTargetBlock(null, config.range);
                if (clickedBlock.getType() != Material.GRASS_BLOCK &&
                    clickedBlock.getType() != Material.DIRT &&
                    clickedBlock.getType() != Material.COARSE_DIRT)
                    return;
            }

            Deque<Location[]> doHis = getDoHistory(player);
            ArrayList<Location> locs = new ArrayList<Location>();
            Location centerLoc = clickedBlock.getLocation().clone();
            World world = centerLoc.getWorld();

            // The loops cover offsets from -r to r-1 on each axis and keep only points strictly
            // inside the circle. For r=2, x and z run over -2..1: the point (-2,0) gives 4, which
            // is not less than 4, so it is skipped, while (-1,-1) gives 2 and is planted.
            double brushRadius = config.brushRadius;
            for (double ix=0; ix<brushRadius * 2; ++ix) {
                for (double iz=0; iz<brushRadius * 2; ++iz) {
                    double x = ix - brushRadius;
                    double z = iz - brushRadius;

                    if (x*x + z*z >= brushRadius*brushRadius) continue;

                    // growPlant works from the centre block's height for each column and returns
                    // null where nothing qualifies.
                    Location loc = growPlant(world, centerLoc.clone().add(x, 0, z), config);
                    if (loc != null) locs.add(loc);
                }
            }

            // Strokes that changed nothing are not recorded, so an undo never uses up an empty
            // entry.
            if (locs.size() == 0)
                return;

            // Dropping the oldest entry from the tail before pushing keeps each deque at no more
            // than historySize entries.
            if (doHis.size() >= historySize) doHis.removeLast();
            doHis.push(locs.toArray(new Location[0]));
        }
    }

    private Location growPlant(World world, Location loc, PlayerConfig config) {
        // Cloned because loc is moved up and down below, and the caller's position must stay as it
        // was.
        loc = loc.clone();

        Block block = world.getBlockAt(loc);
        // Descends through air to the first solid block of the column; that block is the ground
        // every case below checks.
        while (block.getType() == Material.AIR)
            block = world.getBlockAt(loc.add(0, -1, 0));

        Block aboveBlock = world.getBlockAt(loc.add(0, 1, 0));
        // A column whose spot above the ground is occupied is skipped entirely.
        if (aboveBlock.getType() != Material.AIR) return null;

        Server server = getServer();
        // This position is returned whenever the ground and space checks pass, even if a case ends
        // up placing nothing. Undo then finds air there and leaves it alone.
        Location prevBlockLoc = aboveBlock.getLocation().clone();
        // The plant type is chosen at random for each column, following the player's plant-mix
        // config.
        Material plant = config.wwwConfig.getRandomMaterialWithPercentage();
        switch (plant) {
            case TALL_GRASS:
                if (block.getType() != Material.GRASS_BLOCK) return null;

                // loc already sits one above the ground, so this step reaches two above the ground
                // for the top half.
                Block upperBlock = world.getBlockAt(loc.add(0, 1, 0));
                if (upperBlock.getType() == Material.AIR){
                    // A two-block plant needs separate data for its BOTTOM and TOP halves. If the
                    // top space is blocked, plain GRASS is placed instead.
                    BlockData lowerData = server.createBlockData(plant);
                    BlockData upperData = server.createBlockData(plant);
                    ((Bisected)lowerData).setHalf(Bisected.Half.BOTTOM);
                    aboveBlock.setBlockData(lowerData);
                    ((Bisected)upperData).setHalf(Bisected.Half.TOP);
                    upperBlock.setBlockData(upperData);
                }
                else {
                    aboveBlock.setBlockData(server.createBlockData(Material.GRASS));
                }
                break;

            case SUNFLOWER:
            case LARGE_FERN:
            case ROSE_BUSH:
            case LILAC:
            case PEONY:
                if (block.getType() != Material.GRASS_BLOCK) return null;

                // Same two-half placement as tall grass, but with physics updates turned off, and
                // nothing is placed when the top space is blocked.
                upperBlock = world.getBlockAt(loc.add(0, 1, 0));
                if (upperBlock.getType() == Material.AIR){
                    BlockData lowerData = server.createBlockData(plant);
                    BlockData upperData = server.createBlockData(plant);
                    ((Bisected)lowerData).setHalf(Bisected.Half.BOTTOM);
                    aboveBlock.setBlockData(lowerData, false);
                    ((Bisected)upperData).setHalf(Bisected.Half.TOP);
                    upperBlock.setBlockData(upperData, false);
                }
                break;

            case DEAD_BUSH:
                // Dead bush is the one plant that needs dirt or coarse dirt rather than a grass
                // block.
                if (block.getType() != Material.DIRT && block.getType() != Material.COARSE_DIRT) return null;

                aboveBlock.setBlockData(getServer().createBlockData(plant));
                break;

            // Places nothing, yet still reports the location, as noted above.
            case BARRIER:
                // Dummy object.
                break;

            default:
                // Every other material is placed as a single block on a grass block.
                if (block.getType() != Material.GRASS_BLOCK) return null;

                aboveBlock.setBlockData(getServer().createBlockData(plant));
                break;
        }

        return prevBlockLoc;
    }

    private Material getItemInHand(Player player) {
        // Returns the material type of the main-hand stack, or null when that stack is null.
        if (player.getInventory().getItemInMainHand() == null) return null;
        return player.getInventory().getItemInMainHand().getType();
    }
}
