/*
 * Checks the rules that the jobs rest on: the plant shares and their bounds, the ground and free
 * room that a plant needs, and the limit of the undo history. It also covers the accepted range
 * and radius values and the refusals for a missing permission or the console. The share rules are
 * checked on a config made on its own, and the rest run through alex on a fresh server.
 */
package online.evnetia.wwwwwwwwwwwww;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.block.data.Bisected;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends ServerTest {
    @Test
    void sharesMoveAgainstVoidWithinZeroAndHundred() {
        WwwwwwwwwwwwwConfig config = new WwwwwwwwwwwwwConfig();
        // Tall grass starts at 10, so taking 20 stops it at 0, and Void gains only 10, going from
        // 40 to 50.
        config.decrementPercentage(TALL_GRASS, 20);
        assertEquals(List.of(0, 50), List.of(config.getPercentage(TALL_GRASS), config.getPercentage(BARRIER)));
        assertFalse(config.canDecrementPercentage(TALL_GRASS));
        // Grass can take only the 50 that Void holds, so it reaches 100 and Void drops to 0; with
        // Void empty, no other plant can raise its share.
        config.incrementPercentage(GRASS, 60);
        assertEquals(List.of(100, 0), List.of(config.getPercentage(GRASS), config.getPercentage(BARRIER)));
        assertFalse(config.canIncrementPercentage(POPPY));
        config.incrementPercentage(POPPY, 10);
        assertEquals(0, config.getPercentage(POPPY));
        // With the whole share on one plant the random pick is certain, and once grass drops to 0
        // the pick is Void's BARRIER.
        assertEquals(GRASS, config.getRandomMaterialWithPercentage());
        config.decrementPercentage(GRASS, 100);
        assertEquals(BARRIER, config.getRandomMaterialWithPercentage());

        assertFalse(config.canIncrementPercentage(STONE));
        assertFalse(config.canDecrementPercentage(STONE));
        // STONE is not a plant, so the checks answer false and the read and both changes throw.
        assertThrows(IllegalArgumentException.class, () -> config.getPercentage(STONE));
        assertThrows(IllegalArgumentException.class, () -> config.incrementPercentage(STONE));
        assertThrows(IllegalArgumentException.class, () -> config.decrementPercentage(STONE));
    }

    @Test
    void plantsGrowOnTheirOwnGroundAndFreeSpotsOnly() {
        type(player, "/wwww change radius 1");
        world.getBlockAt(0, 64, 0).setType(DIRT);
        world.getBlockAt(9, 64, 0).setType(COARSE_DIRT);
        only(4);
        // Dead bush grows on DIRT but not on GRASS_BLOCK.
        grow(0, 0);
        grow(3, 0);
        only(6);
        // The poppy skips the dead bush already at 0 65 0, grows on GRASS_BLOCK but not on
        // COARSE_DIRT, and leaves the STONE at 12 65 0 standing.
        grow(0, 0);
        grow(6, 0);
        grow(9, 0);
        world.getBlockAt(12, 65, 0).setType(STONE);
        grow(12, 0);
        assertEquals(List.of(DEAD_BUSH, AIR, POPPY, AIR, STONE),
                List.of(at(0, 65, 0), at(3, 65, 0), at(6, 65, 0), at(9, 65, 0), at(12, 65, 0)));
    }

    @Test
    void tallPlantsNeedRoomAbove() {
        type(player, "/wwww change radius 1");
        world.getBlockAt(3, 66, 0).setType(STONE);
        world.getBlockAt(6, 66, 0).setType(STONE);
        only(1);
        grow(0, 0);
        // Tall grass with STONE right above it falls back to single GRASS at 3 65 0.
        grow(3, 0);
        only(21);
        grow(6, 0);
        grow(9, 0);
        assertEquals(List.of(TALL_GRASS, TALL_GRASS, GRASS, AIR, PEONY, PEONY),
                List.of(at(0, 65, 0), at(0, 66, 0), at(3, 65, 0), at(6, 65, 0), at(9, 65, 0), at(9, 66, 0)));
        assertEquals(Bisected.Half.TOP, ((Bisected) world.getBlockAt(9, 66, 0).getBlockData()).getHalf());
        type(player, "/wundo");
        assertEquals(List.of(AIR, AIR), List.of(at(9, 65, 0), at(9, 66, 0)));
        // A peony without room places nothing, but its grow is still kept.
        assertEquals(List.of("Undone"), type(player, "/wundo"));
    }

    @Test
    void undoKeepsFiftyGrowsAndClearsPlantsOnly() {
        only(0);
        type(player, "/wwww change radius 1");
        // These are 51 grows, at x from 0 to 100 in steps of 2, which is one more than the history
        // keeps.
        for (int x = 0; x <= 100; x += 2) {
            grow(x, 0);
        }
        // STONE put over the newest plant shows that undo clears only plants.
        world.getBlockAt(100, 65, 0).setType(STONE);
        for (int i = 0; i < 50; i++) {
            assertEquals(List.of("Undone"), type(player, "/wundo"));
        }
        assertEquals(List.of("No histories"), type(player, "/wundo"));
        // The oldest grow at x 0 fell out of the history, so its grass stays, and the STONE
        // survives the undo at x 100.
        assertEquals(List.of(GRASS, AIR, STONE), List.of(at(0, 65, 0), at(2, 65, 0), at(100, 65, 0)));
    }

    @Test
    void rangeAndRadiusTakeOneToFiveHundred() {
        // Each pair holds the subcommand and the name that its messages use.
        for (String[] setting : new String[][] {{"range", "range"}, {"radius", "brush radius"}}) {
            String command = "/wwww change " + setting[0];
            String numeric = String.format("Please specify a numeric value for the %s. [1-500]", setting[1]);
            String valid = String.format("Please specify a valid %s. [1-500]", setting[1]);
            // A missing or non-numeric value gets the numeric message, while 0 and 501 fall
            // outside 1 to 500 and get the other one.
            assertEquals(List.of(numeric), type(player, command));
            assertEquals(List.of(numeric), type(player, command + " ten"));
            assertEquals(List.of(valid), type(player, command + " 0"));
            assertEquals(List.of(valid), type(player, command + " 501"));
            assertTrue(type(player, command + " 1").get(0).startsWith("Changed"));
            assertTrue(type(player, command + " 500").get(0).startsWith("Changed"));
        }
    }

    @Test
    void refusesWithoutPermissionOrFromTheConsole() {
        Player guest = join("ann", MANAGEMENT);
        // With management but without grow, ann gets the usage line /wundo, no menu on a left
        // click and no grow on a right click.
        assertEquals(List.of("/wundo"), type(guest, "/wundo"));
        guest.getInventory().setItemInMainHand(new ItemStack(BONE, 1));
        guest.interact(Action.LEFT_CLICK_AIR, null);
        guest.interact(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(0, 64, 0));
        assertNull(guest.getOpenInventory());
        assertTrue(world.getSetBlocks().isEmpty());

        CommandSender console = server.getConsoleSender();
        String onlyPlayers = "Only players can execute this command.";
        assertEquals(List.of(onlyPlayers, "/wundo"), type(console, "/wundo"));
        assertEquals(List.of(onlyPlayers, JobsTest.USAGE), type(console, "/wwww change range 5"));
        // No command or alias answers to /grow.
        assertEquals(List.of("Unknown command"), type(console, "/grow"));
    }
}
