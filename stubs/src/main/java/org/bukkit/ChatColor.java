// Stand-in for the Bukkit server API, written from the plugin's calls.
package org.bukkit;

/**
 * Chat formatting, written into messages as the section sign and a code.
 */
public enum ChatColor {
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    GREEN('a'),
    RED('c'),
    UNDERLINE('n'),
    RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
