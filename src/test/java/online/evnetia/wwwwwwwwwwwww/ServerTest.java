package online.evnetia.wwwwwwwwwwwww;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;

/**
 * The plugin as the stand-in server loads it from plugin.yml, with one player, alex, who holds
 * both permissions and joins at 0.5 65 0.5 looking down.
 */
abstract class ServerTest {
    static final String GROW = "wwwwwwwwwwwww.grow";
    static final String MANAGEMENT = "wwwwwwwwwwwww.management";
    Server server;
    World world;
    Player player;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        world = server.getWorld();
        server.loadPlugin();
        player = join("alex", GROW, MANAGEMENT);
    }

    Player join(String name, String... permissions) {
        Player joining = new Player(name, Set.of(permissions), new Location(world, 0.5, 65, 0.5));
        server.join(joining);
        return joining;
    }

    /**
     * The messages that a command line brings, without their colours.
     */
    List<String> type(CommandSender sender, String line) {
        sender.getMessages().clear();
        server.dispatchCommand(sender, line);
        return plain(sender.getMessages());
    }

    static List<String> plain(List<String> messages) {
        return messages.stream().map(m -> m.replaceAll("\u00a7.", "")).collect(Collectors.toList());
    }

    void hold(Material item) {
        player.getInventory().setItemInMainHand(new ItemStack(item, 1));
    }

    /**
     * Gives the plant in that slot of the chest menu the whole share, by clicks in the menu, and
     * leaves the trigger item in the hand.
     */
    void only(int slot) {
        hold(Material.BONE);
        player.interact(Action.LEFT_CLICK_AIR, null);
        for (int i = 0; i < 220; i++) {
            player.click(i % 22, InventoryAction.CLONE_STACK);
        }
        for (int i = 0; i < 10; i++) {
            player.click(slot, InventoryAction.MOVE_TO_OTHER_INVENTORY);
        }
    }

    void grow(int x, int z) {
        player.interact(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, 64, z));
    }

    Material at(int x, int y, int z) {
        return world.getBlockAt(x, y, z).getType();
    }

    /**
     * The x, y and z of every block of that material that was set.
     */
    List<List<Integer>> placed(Material material) {
        return world.getSetBlocks().entrySet().stream().filter(e -> e.getValue().getMaterial() == material)
                .map(e -> e.getKey()).collect(Collectors.toList());
    }

    static void assertIcon(Inventory menu, int slot, Material type, int amount, String lore) {
        ItemStack icon = menu.getItem(slot);
        assertEquals(List.of(type, amount, List.of(lore)),
                List.of(icon.getType(), icon.getAmount(), icon.getItemMeta().getLore()));
    }
}
