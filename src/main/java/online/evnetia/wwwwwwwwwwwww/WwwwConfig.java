/*
 * Stores a range, a brush radius, a trigger item and four plant percentages. The percentages can
 * only be changed together, through setPercentages, and only when they add up to exactly 100. Each
 * percentage can only be read through its own getter.
 */
package online.evnetia.wwwwwwwwwwwww;

import org.bukkit.Material;

class WwwwConfig {
    public int range = 100;
    public int brushRadius = 20;
    private int grassPst = 100;
    private int tallGrassPst = 0;
    private int yellowFlowerPst = 0;
    private int redRosePst = 0;
    public Material triggerItem = Material.BONE;


    /**
     * Only the sum is checked, not each value. For example, 60+30+5+4 = 99 returns false and keeps
     * the old values, while 70+20+10+0 is stored.
     */
    public boolean setPercentages(int grass, int tallGrass, int yellowFlower, int redRose) {
        if (grass + tallGrass + yellowFlower + redRose != 100) return false;

        grassPst = grass;
        tallGrassPst = tallGrass;
        yellowFlowerPst = yellowFlower;
        redRosePst = redRose;
        return true;
    }

    public int getGrassPercentage() { return grassPst; }

    public int getTallGrassPercentage() { return tallGrassPst; }

    public int getYellowFlowerPercentage() { return yellowFlowerPst; }

    public int getRedRosePercentage() { return redRosePst; }
}
