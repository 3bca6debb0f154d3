// Stand-in for a game server that loads plugins: one player on a flat world, driven by lines
// from standard input. It does the server's part and no more; the plugin does the rest.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleServer {
    private static final Map<String, InventoryAction> CLICKS = Map.of(
            "left", InventoryAction.PICKUP_ALL,
            "right", InventoryAction.PICKUP_HALF,
            "shift", InventoryAction.MOVE_TO_OTHER_INVENTORY,
            "middle", InventoryAction.CLONE_STACK);
    private final Server server = new Server();
    private Player player;

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        new ConsoleServer().run(args);
    }

    /**
     * The player gets the permissions named as arguments, or with none, those that plugin.yml
     * declares.
     */
    @SuppressWarnings("unchecked")
    private void run(String[] args) throws IOException, ReflectiveOperationException {
        JavaPlugin plugin = server.loadPlugin();
        Set<String> permissions = new HashSet<>(Arrays.asList(args));
        if (permissions.isEmpty()) {
            // Unlike a real server, which grants each permission that plugin.yml declares only as
            // that permission's default allows, this stub gives the player every declared
            // permission when no argument names one.
            permissions.addAll(((Map<String, Object>) plugin.getDescription().get("permissions")).keySet());
        }
        player = new Player("Steve", permissions, new Location(server.getWorld(), 0.5, 65, 0.5));
        server.join(player);
        printMessages();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            Inventory menu = player.getOpenInventory();
            try {
                act(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("Cannot read: " + line);
            }
            printMessages();
            if (player.getOpenInventory() != menu) {
                printMenu(player.getOpenInventory());
            }
        }
        server.stop();
    }

    private void act(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "console":
                server.dispatchCommand(server.getConsoleSender(), line.trim().substring(7).trim());
                break;
            case "tab":
                server.tabComplete(player, line.replaceFirst("^\\s*tab ", "")).forEach(System.out::println);
                break;
            case "hold":
                player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1]), 1));
                break;
            case "look":
                player.look(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                break;
            case "right":
            case "left":
                Block clicked = words.length > 1 ? block(words) : null;
                Action action = Action.valueOf(words[0].toUpperCase() + (clicked == null ? "_CLICK_AIR" : "_CLICK_BLOCK"));
                if (player.interact(action, clicked).isCancelled()) {
                    System.out.println("the click was cancelled");
                }
                break;
            case "click":
                InventoryAction click = CLICKS.get(words[2]);
                if (click == null) {
                    throw new IllegalArgumentException(words[2]);
                }
                inMenu(() -> player.click(Integer.parseInt(words[1]), click));
                break;
            case "drag":
                inMenu(player::drag);
                break;
            case "set":
                block(words).setType(Material.valueOf(words[4]));
                break;
            case "block":
                BlockData data = block(words).getBlockData();
                System.out.println(data.getMaterial() + (data instanceof Bisected ? " " + ((Bisected) data).getHalf() : ""));
                break;
            case "blocks":
                printBlocks();
                break;
            default:
                if (!words[0].startsWith("/")) {
                    throw new IllegalArgumentException(words[0]);
                }
                server.dispatchCommand(player, line.trim());
        }
    }

    private Block block(String[] words) {
        return server.getWorld().getBlockAt(
                Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void inMenu(Supplier<InventoryInteractEvent> action) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) {
            throw new IllegalArgumentException("no menu is open");
        }
        String[] before = describe(menu);
        System.out.println("cancelled: " + action.get().isCancelled());
        String[] after = describe(menu);
        for (int slot = 0; slot < after.length; slot++) {
            if (!Objects.equals(before[slot], after[slot])) {
                System.out.println(after[slot]);
            }
        }
    }

    private static String[] describe(Inventory menu) {
        String[] slots = new String[menu.getSize()];
        for (int slot = 0; slot < slots.length; slot++) {
            ItemStack item = menu.getItem(slot);
            if (item == null) {
                slots[slot] = String.format("slot %d: empty", slot);
                continue;
            }
            String name = item.getItemMeta().getDisplayName();
            slots[slot] = String.format("slot %d: %s x%d%s %s", slot, item.getType(), item.getAmount(),
                    name == null ? "" : " \"" + name + "\"", item.getItemMeta().getLore());
        }
        return slots;
    }

    private static void printMenu(Inventory menu) {
        System.out.println("menu: " + menu.getTitle());
        for (String slot : describe(menu)) {
            if (!slot.endsWith("empty")) {
                System.out.println(slot);
            }
        }
    }

    /**
     * For each material, how many blocks differ from the flat world and the x and z they span.
     */
    private void printBlocks() {
        Map<Material, int[]> found = new TreeMap<>();
        server.getWorld().getSetBlocks().forEach((at, data) -> {
            if (data.getMaterial() != World.flatType(at.get(1))) {
                int[] span = found.computeIfAbsent(data.getMaterial(),
                        m -> new int[] {0, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE});
                span[0]++;
                span[1] = Math.min(span[1], at.get(0));
                span[2] = Math.max(span[2], at.get(0));
                span[3] = Math.min(span[3], at.get(2));
                span[4] = Math.max(span[4], at.get(2));
            }
        });
        if (found.isEmpty()) {
            System.out.println("no block differs from the flat world");
        }
        found.forEach((material, span) -> System.out.printf("%s: %d blocks, x %d..%d, z %d..%d%n",
                material, span[0], span[1], span[2], span[3], span[4]));
    }

    /**
     * Unlike a real server, which delivers each message when it is sent and shows its colours,
     * this stub prints the messages only here, after each input line, and removes every section
     * sign with its code.
     */
    private void printMessages() {
        for (CommandSender sender : new CommandSender[] {player, server.getConsoleSender()}) {
            for (String message : sender.getMessages()) {
                System.out.println("[to " + sender.getName() + "] " + message.replaceAll("\u00a7.", ""));
            }
            sender.getMessages().clear();
        }
    }
}
