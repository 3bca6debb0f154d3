/*
 * Handles the /wwwwwwwwwwwww and /wundo commands and their tab completion. onCommand routes by
 * command name: wundo checks permission and sender type, then calls the plugin's undo. The main
 * command parses "change" plus a target, checks permission and player-only use, validates numeric
 * arguments against inclusive bounds, and calls the plugin's change methods. Permission and
 * console rejections return false; every other outcome, including invalid input, returns true
 * after sending a message.
 */
package online.evnetia.wwwwwwwwwwwww;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class WwwwwwwwwwwwwCommand implements TabExecutor {
    /**
     * First-argument completions; matching against these in tab completion is case-sensitive.
     */
    private final String[] MANAGEMENT_COMMANDS = {"change"};
    /**
     * Second-argument completions, offered whatever the first argument is.
     */
    private final String[] MANAGEMENT_SUBCOMMANDS = {"triggerItem", "range", "radius"};
    /**
     * The range and radius limits below are inclusive. They appear in the validation, the error
     * messages and the help text.
     */
    private final int MIN_RANGE = 1;
    private final int MAX_RANGE = 500;
    private final int MIN_RADIUS = 1;
    private final int MAX_RADIUS = 500;

    private final Wwwwwwwwwwwww plugin;


    public WwwwwwwwwwwwwCommand(Wwwwwwwwwwwww plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        final ArrayList<String> candidates = new ArrayList<String>();
        if (sender.hasPermission("wwwwwwwwwwwww.management")) {
            final String pre;
            if (args.length == 1) {
                pre = args[0];
                for (final String cmd: MANAGEMENT_COMMANDS) {
                    if (cmd.startsWith(pre))
                        candidates.add(cmd);
                }
            }
            else if (args.length == 2) {
                pre = args[1];
                for (final String cmd: MANAGEMENT_SUBCOMMANDS) {
                    if (cmd.startsWith(pre))
                        candidates.add(cmd);
                }
            }
        }

        if (candidates.size() == 0) return null;
        return candidates;
    }

    @Override
    public boolean onCommand(
            CommandSender sender,
            Command command,
            String label,
            String[] args
    ) {
        // Dispatching on the command's registered name rather than the typed label means aliases
        // reach the same handler.
        if (command.getName().equals("wwwwwwwwwwwww")) {
            return mainCommand(sender, command, label, args);
        }
        else if (command.getName().equals("wundo")) {
            return wundoCommand(sender, command, label, args);
        }
        return false;
    }

    /**
     * Extra arguments are ignored; the sender must be a player with the grow permission.
     */
    private boolean wundoCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("wwwwwwwwwwwww.grow"))
            return false;

        if (!isPlayer(sender)) {
            sendExecPlayerOnlyMessage(sender);
            return false;
        }

        plugin.undoWwww((Player) sender);
        return true;
    }

    private boolean mainCommand(CommandSender sender, Command command, String label, String[] args) {
        // "change" on its own lists the subcommands; any other single argument falls through to
        // the general help at the end.
        if (args.length == 1) {
            final String sub = args[0];
            if (sub.equalsIgnoreCase("change")) {
                if (!sender.hasPermission("wwwwwwwwwwwww.management"))
                    return false;

                if (!isPlayer(sender)) {
                    sendExecPlayerOnlyMessage(sender);
                    return false;
                }

                sender.sendMessage(" ->Sub commands");
                sendHelpMessageForManagement(sender);
                return true;
            }
        }
        else if (args.length >= 2) {
            final String sub = args[0];
            if (sub.equalsIgnoreCase("change")) {
                if (!sender.hasPermission("wwwwwwwwwwwww.management"))
                    return false;

                if (!isPlayer(sender)) {
                    sendExecPlayerOnlyMessage(sender);
                    return false;
                }

                final String target = args[1];
                // Target names are matched case-insensitively; triggerItem ignores any further
                // arguments and takes the held item.
                if (target.equalsIgnoreCase("triggerItem")) {
                    plugin.changeTriggerItem((Player) sender);
                    return true;
                }

                if (target.equalsIgnoreCase("range")) {
                    // Exactly three arguments are required. Both "change range" and "change range
                    // 5 6" get this message but still return true.
                    if (args.length != 3) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a numeric value for the range. [%d-%d]%s",
                                ChatColor.RED, MIN_RANGE, MAX_RANGE, ChatColor.RESET
                        ));
                        return true;
                    }

                    int range = 0;
                    try {
                        // For example, "abc" is caught as non-numeric, "600" parses but fails the
                        // bounds check below, and "1" and "500" are both accepted.
                        range = Integer.parseInt(args[2]);
                    }
                    catch (final NumberFormatException e) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a numeric value for the range. [%d-%d]%s",
                                ChatColor.RED, MIN_RANGE, MAX_RANGE, ChatColor.RESET
                        ));
                        return true;
                    }

                    if (MIN_RANGE > range || MAX_RANGE < range) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a valid range. [%d-%d]%s",
                                ChatColor.RED, MIN_RANGE, MAX_RANGE, ChatColor.RESET
                        ));
                        return true;
                    }

                    plugin.changeRange((Player) sender, range);
                    return true;
                }

                if (target.equalsIgnoreCase("radius")) {
                    // Same three-argument check, parsing and inclusive bounds as range, applied to
                    // the brush radius.
                    if (args.length != 3) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a numeric value for the brush radius. [%d-%d]%s",
                                ChatColor.RED, MIN_RADIUS, MAX_RADIUS, ChatColor.RESET
                        ));
                        return true;
                    }

                    int radius = 0;
                    try {
                        radius = Integer.parseInt(args[2]);
                    }
                    catch (final NumberFormatException e) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a numeric value for the brush radius. [%d-%d]%s",
                                ChatColor.RED, MIN_RADIUS, MAX_RADIUS, ChatColor.RESET
                        ));
                        return true;
                    }

                    if (MIN_RADIUS > radius || MAX_RADIUS < radius) {
                        sender.sendMessage(String.format(
                                "%sPlease specify a valid brush radius. [%d-%d]%s",
                                ChatColor.RED, MIN_RADIUS, MAX_RADIUS, ChatColor.RESET
                        ));
                        return true;
                    }

                    plugin.changeBrushRadius((Player) sender, radius);
                    return true;
                }
            }
        }

        // Reached with no arguments, an unknown first argument, or an unrecognised change target.
        sendHelpMessage(sender);
        return true;
    }


    /**
     * Shows only the entries the sender has permission for; a sender with neither permission sees
     * just the header.
     */
    private void sendHelpMessage(CommandSender sender) {
        sender.sendMessage(
                String.format("------->>%swwwwwwwwwwwww%s commands",
                        ChatColor.GREEN, ChatColor.RESET)
        );
        if (sender.hasPermission("wwwwwwwwwwwww.grow")) {
            sender.sendMessage(String.format("%s/wundo%s: Undo grows grass.",
                    ChatColor.UNDERLINE, ChatColor.RESET));
        }
        if (sender.hasPermission("wwwwwwwwwwwww.management")) {
            sender.sendMessage(String.format("%s/wwww change%s: Change configs.",
                    ChatColor.UNDERLINE, ChatColor.RESET));
            sender.sendMessage(" ->Sub commands");
            sendHelpMessageForManagement(sender);
        }
    }
    private void sendHelpMessageForManagement(CommandSender sender) {
        sender.sendMessage(String.format("  %striggerItem%s: Change the trigger item.",
                ChatColor.UNDERLINE, ChatColor.RESET));
        sender.sendMessage(String.format("  %srange [%d-%d]%s: Change the range.",
                ChatColor.UNDERLINE, MIN_RANGE, MAX_RANGE, ChatColor.RESET));
        sender.sendMessage(String.format("  %sradius [%d-%d]%s: Change the radius of the brush.",
                ChatColor.UNDERLINE, MIN_RADIUS, MAX_RADIUS, ChatColor.RESET));
    }
    private void sendExecPlayerOnlyMessage(CommandSender sender) {
        sender.sendMessage(String.format("%sOnly players can execute this command.%s",
                ChatColor.RED, ChatColor.RESET));
    }

    /**
     * Commands that act on a player's settings or history run only for Player senders, so the
     * casts in the handlers are guarded by this check.
     */
    private boolean isPlayer(CommandSender sender) {
        return sender instanceof Player;
    }
}
