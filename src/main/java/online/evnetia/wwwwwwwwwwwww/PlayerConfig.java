/*
 * Holds one player's settings: target range, brush radius, trigger item and plant-mix config, all
 * starting from fixed defaults.
 */
package online.evnetia.wwwwwwwwwwwww;

import org.bukkit.Material;
import org.bukkit.entity.Player;

class PlayerConfig {
    public int range = 100;
    public int brushRadius = 20;
    public Material triggerItem = Material.BONE;
    public WwwwwwwwwwwwwConfig wwwConfig = new WwwwwwwwwwwwwConfig();

    public PlayerConfig(Player player) {

    }


}
