/*
 * Drives the loaded plugin through alex, who holds both permissions, by typed commands, block
 * clicks and menu clicks, then checks the set blocks, the messages and the open menu. Each test
 * starts on a fresh server with the defaults of radius 20, range 100 and BONE as trigger item.
 * Where a test calls only(slot), one plant first gets the whole share, so that what grows can be
 * predicted.
 */
package online.evnetia.wwwwwwwwwwwww;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.block.data.Bisected;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/**
 * One test for each job that the plugin offers.
 */
class JobsTest extends ServerTest {
    static final String HEADER = "------->>wwwwwwwwwwwww commands";
    /**
     * The server sends this line after the executor returns false for /wwww, as it does for a
     * sender without management or for the console.
     */
    static final String USAGE = "/wwww [change <triggerItem|range N|radius N>]";

    @Test
    void commandsAnswerOnceEnabled() {
        assertEquals(HEADER, type(player, "/wwwwwwwwwwwww").get(0));
        assertEquals(HEADER, type(player, "/wwww").get(0));
        assertEquals(List.of("No histories"), type(player, "/wundo"));
    }

    @Test
    void greetsOnJoinWithTheGrowPermissionOnly() {
        assertEquals(List.of("[wwww] History size: 50", "[wwww] Range: 100 blocks", "[wwww] Trigger Item: BONE",
                "[wwww] Brush radius size: 20 blocks"),
                plain(player.getMessages()));
        // The greeting goes only to a joiner with the grow permission, and bob holds management
        // alone.
        assertEquals(List.of(), join("bob", MANAGEMENT).getMessages());
    }

    @Test
    void growsADiscAroundTheClickedBlockWithTheTriggerItemOnly() {
        only(0);
        hold(STONE);
        grow(0, 0);
        assertTrue(world.getSetBlocks().isEmpty());
        hold(BONE);
        grow(0, 0);
        List<List<Integer>> grass = placed(GRASS);
        // Radius 20 places 1245 plants at y 65 over the ground at 64, and the extremes of -19 and
        // 19 show that blocks 20 away along an axis are left out.
        assertEquals(1245, grass.size());
        assertEquals(GRASS, at(0, 65, 0));
        assertEquals(List.of(-19, 19, -19, 19), List.of(
                grass.stream().mapToInt(at -> at.get(0)).min().getAsInt(),
                grass.stream().mapToInt(at -> at.get(0)).max().getAsInt(),
                grass.stream().mapToInt(at -> at.get(2)).min().getAsInt(),
                grass.stream().mapToInt(at -> at.get(2)).max().getAsInt()));
    }

    @Test
    void growsOnGroundInSightOnly() {
        only(4);
        type(player, "/wwww change radius 1");
        world.getBlockAt(0, 64, 0).setType(STONE);
        // With no block clicked, the grow aims at the ground seen straight down from the eyes,
        // here 0 64 0, and STONE ground takes no dead bush.
        player.interact(Action.RIGHT_CLICK_AIR, null);
        assertEquals(AIR, at(0, 65, 0));
        world.getBlockAt(0, 64, 0).setType(DIRT);
        player.interact(Action.RIGHT_CLICK_AIR, null);
        assertEquals(DEAD_BUSH, at(0, 65, 0));
    }

    @Test
    void leftClickOpensTheMenu() {
        hold(BONE);
        assertTrue(player.interact(Action.LEFT_CLICK_BLOCK, world.getBlockAt(0, 64, 0)).isCancelled());
        Inventory menu = player.getOpenInventory();
        assertEquals(54, menu.getSize());
        assertIcon(menu, 0, GRASS, 25, "50%");
        assertIcon(menu, 1, TALL_GRASS, 5, "10%");
        assertIcon(menu, 21, PEONY, 1, "0%");
        // Slot 22 stays empty between the plants and Void.
        assertNull(menu.getItem(22));
        assertIcon(menu, 36, BARRIER, 20, "40%");
        assertEquals("Void", menu.getItem(36).getItemMeta().getDisplayName());
    }

    @Test
    void menuClicksMoveSharesAgainstVoid() {
        hold(BONE);
        player.interact(Action.LEFT_CLICK_AIR, null);
        Inventory menu = player.getOpenInventory();
        // A plain click moves one point from Void to the fern, so the shares read 50 + 10 + 1 + 39
        // = 100.
        assertTrue(player.click(2, InventoryAction.PICKUP_ALL).isCancelled());
        assertIcon(menu, 2, FERN, 2, "1%");
        assertIcon(menu, 36, BARRIER, 20, "39%");
        player.click(0, InventoryAction.MOVE_TO_OTHER_INVENTORY);
        player.click(0, InventoryAction.PICKUP_HALF);
        player.click(1, InventoryAction.CLONE_STACK);
        // After these three clicks grass holds 59, tall grass 0 and Void 40, which with the fern's
        // 1 still makes 100.
        assertIcon(menu, 0, GRASS, 30, "59%");
        assertIcon(menu, 1, TALL_GRASS, 1, "0%");
        assertIcon(menu, 36, BARRIER, 20, "40%");
        hold(POPPY);
        // Slot 81 lies past the 54 menu slots, in the player's own inventory, and the click is
        // cancelled with the menu unchanged.
        assertTrue(player.click(81, InventoryAction.PICKUP_ALL).isCancelled());
        assertIcon(menu, 6, POPPY, 1, "0%");
        assertIcon(menu, 36, BARRIER, 20, "40%");
        assertTrue(player.drag().isCancelled());
    }

    @Test
    void undoClearsTheNewestGrowWithBothHalves() {
        only(1);
        type(player, "/wwww change radius 1");
        grow(0, 0);
        grow(5, 5);
        world.getBlockAt(9, 64, 9).setType(STONE);
        grow(9, 9);
        assertEquals(Bisected.Half.TOP, ((Bisected) world.getBlockAt(5, 66, 5).getBlockData()).getHalf());
        assertEquals(List.of("Undone"), type(player, "/wundo"));
        // Only two undos succeed after three grows, so the grow on STONE ground left no history;
        // the first undo clears both halves at 5 5 and keeps the plant at 0 0.
        assertEquals(List.of(AIR, AIR, TALL_GRASS), List.of(at(5, 65, 5), at(5, 66, 5), at(0, 66, 0)));
        type(player, "/wundo");
        assertEquals(AIR, at(0, 66, 0));
        assertEquals(List.of("No histories"), type(player, "/wundo"));
    }

    @Test
    void changesTheTriggerItemToTheOneInHand() {
        hold(AIR);
        assertEquals(List.of("Please hold an item for trigger."), type(player, "/wwww change triggerItem"));
        hold(STONE);
        assertEquals(List.of("Changed item for trigger: STONE"), type(player, "/wwww change triggerItem"));
        assertTrue(player.interact(Action.LEFT_CLICK_AIR, null).isCancelled());
    }

    @Test
    void changesTheRange() {
        only(0);
        assertEquals(List.of("Changed range: 1"), type(player, "/wwww change range 1"));
        // From the eyes at y 66.62, range 1 reaches down only to y 65.62, which is still AIR, so
        // nothing grows; range 2 reaches the ground at y 64.
        player.interact(Action.RIGHT_CLICK_AIR, null);
        assertTrue(world.getSetBlocks().isEmpty());
        type(player, "/wwww change range 2");
        player.interact(Action.RIGHT_CLICK_AIR, null);
        assertEquals(GRASS, at(0, 65, 0));
    }

    @Test
    void changesTheBrushRadius() {
        only(0);
        assertEquals(List.of("Changed brush radius: 1 blocks"), type(player, "/wwww change radius 1"));
        grow(0, 0);
        assertEquals(List.of(List.of(0, 65, 0)), placed(GRASS));
    }

    @Test
    void helpShowsWhatThePermissionsAllow() {
        assertEquals(7, type(player, "/wwww bogus").size());
        assertEquals(List.of(" ->Sub commands", "  triggerItem: Change the trigger item.",
                "  range [1-500]: Change the range.", "  radius [1-500]: Change the radius of the brush."),
                type(player, "/wwww change"));
        Player guest = join("ann");
        assertEquals(List.of(HEADER), type(guest, "/wwww"));
        assertEquals(List.of(USAGE), type(guest, "/wwww change"));
        assertEquals(List.of("Only players can execute this command.", USAGE),
                type(server.getConsoleSender(), "/wwww change"));
    }

    @Test
    void completesSubcommandsForManagersOnly() {
        assertEquals(List.of("change"), server.tabComplete(player, "/wwww ch"));
        assertEquals(List.of("range", "radius"), server.tabComplete(player, "/wwww change ra"));
        // For ann, without management, the executor offers no candidates, so the server falls back
        // to the online names that start with a.
        assertEquals(List.of("alex", "ann"), server.tabComplete(join("ann", GROW), "/wwww a"));
    }
}
