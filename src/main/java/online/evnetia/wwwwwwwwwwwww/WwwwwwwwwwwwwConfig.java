/*
 * Holds a weighted table of block materials with whole-number percentages and draws one material
 * at random in proportion to them. The barrier entry is a pool. Each increment of another material
 * is taken from the pool, and each decrement is returned to it, so the starting 40/50/10 split
 * keeps summing to 100. Callers ask canIncrementPercentage or canDecrementPercentage first. The
 * matching mutator then trims the step to what the pool and the 0 to 100 range allow.
 */
package online.evnetia.wwwwwwwwwwwww;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;

public class WwwwwwwwwwwwwConfig {
    public static final Material VOID_MATERIAL = Material.BARRIER;
    private Random random;
    /**
     * Percent weight per material. Only keys present here are accepted: the getters and mutators
     * throw IllegalArgumentException for others, and the can-checks report false.
     */
    private final HashMap<Material, Integer> percentageMap;


    public WwwwwwwwwwwwwConfig() {
        this.random = new Random();
        this.percentageMap = new HashMap<>();
        initConfig();
    }

    private void initConfig() {
        percentageMap.put(VOID_MATERIAL, 40);
        percentageMap.put(Material.GRASS, 50);
        percentageMap.put(Material.TALL_GRASS, 10);
        percentageMap.put(Material.FERN, 0);
        percentageMap.put(Material.LARGE_FERN, 0);
        percentageMap.put(Material.DEAD_BUSH, 0);
        percentageMap.put(Material.DANDELION, 0);
        percentageMap.put(Material.POPPY, 0);
        percentageMap.put(Material.BLUE_ORCHID, 0);
        percentageMap.put(Material.ALLIUM, 0);
        percentageMap.put(Material.AZURE_BLUET, 0);
        percentageMap.put(Material.RED_TULIP, 0);
        percentageMap.put(Material.ORANGE_TULIP, 0);
        percentageMap.put(Material.WHITE_TULIP, 0);
        percentageMap.put(Material.PINK_TULIP, 0);
        percentageMap.put(Material.OXEYE_DAISY, 0);
        percentageMap.put(Material.CORNFLOWER, 0);
        percentageMap.put(Material.LILY_OF_THE_VALLEY, 0);
        percentageMap.put(Material.WITHER_ROSE, 0);
        percentageMap.put(Material.SUNFLOWER, 0);
        percentageMap.put(Material.LILAC, 0);
        percentageMap.put(Material.ROSE_BUSH, 0);
        percentageMap.put(Material.PEONY, 0);
    }

    public Material getRandomMaterialWithPercentage() {
        Material m = VOID_MATERIAL;
        // nextInt gives 0 to 32766, and the remainder by 100 maps it to 0 to 99, one value per
        // percent.
        int rand = (random.nextInt(Short.MAX_VALUE) % 100);
        int offset = 0;
        // Follows HashMap order, not insertion order, and gives each nonzero entry the range from
        // offset up to offset plus its weight. For example, with barrier 40, grass 50 and tall
        // grass 10 in that order, a roll of 45 misses 0 to 39 and lands in grass's 40 to 89.
        for (Map.Entry<Material, Integer> entry: this.percentageMap.entrySet()) {
            if (entry.getValue() == 0) {
                continue;
            }

            if (rand < (offset + entry.getValue())) {
                m = entry.getKey();
                break;
            }
            offset += entry.getValue();
        }
        // Falls back to the pool material if the roll lies past every range.
        return m;
    }

    public Set<Material> getMaterials() {
        return percentageMap.keySet();
    }

    public Integer getPercentage(Material material) {
        if (percentageMap.containsKey(material)) {
            return percentageMap.get(material);
        } else {
            throw new IllegalArgumentException("Unsupported material.");
        }
    }

    public boolean canIncrementPercentage(Material material) {
        return canIncrementPercentage(material, 1);
    }

    /**
     * Needs a nonempty pool and room below 100, but does not check that the pool holds the whole
     * delta, because incrementPercentage trims to what is there.
     */
    public boolean canIncrementPercentage(Material material, int delta) {
        Integer percentage = percentageMap.get(material);
        if (percentage == null) {
            return false;
        }
        Integer voidPercentage = percentageMap.get(VOID_MATERIAL);
        return voidPercentage > 0 && percentage + delta <= 100;
    }

    public void incrementPercentage(Material material){
        incrementPercentage(material, 1);
    }

    public void incrementPercentage(Material material, int delta) {
        // The pool only moves as the mirror of other entries, so direct changes to it are ignored.
        if (material == VOID_MATERIAL) {
            return;
        }

        if (percentageMap.containsKey(material)) {
            Integer percentage = percentageMap.get(material);
            // Caps the result at 100, so 95 plus 10 becomes plus 5.
            if (percentage + delta > 100) {
                delta = 100 - percentage;
            }
            Integer allocatedPercentage = allocatePercentage(delta);
            percentage += allocatedPercentage;
            percentageMap.put(material, percentage);
        } else {
            throw new IllegalArgumentException("Unsupported material.");
        }
    }

    public boolean canDecrementPercentage(Material material) {
        return canDecrementPercentage(material, 1);
    }

    public boolean canDecrementPercentage(Material material, int delta) {
        Integer percentage = percentageMap.get(material);
        if (percentage == null) {
            return false;
        }

        Integer voidPercentage = percentageMap.get(VOID_MATERIAL);
        return voidPercentage < 100 && percentage - delta >= 0;
    }

    public void decrementPercentage(Material material){
        decrementPercentage(material, 1);
    }

    public void decrementPercentage(Material material, int delta){
        if (material == VOID_MATERIAL) {
            return;
        }

        if (percentageMap.containsKey(material)) {
            Integer percentage = percentageMap.get(material);
            // Stops at zero, so 3 minus 10 becomes minus 3.
            if (percentage - delta < 0){
                delta = percentage;
            }
            Integer releasedPercentage = releasePercentage(delta);
            percentage -= releasedPercentage;
            percentageMap.put(material, percentage);

        } else {
            throw new IllegalArgumentException("Unsupported material.");
        }
    }

    /**
     * Returns the amount actually taken. With pool 4 and delta 10 the pool drops to -6, so delta
     * becomes 4 and the pool is set to 0.
     */
    private Integer allocatePercentage(int delta) {
        Integer voidPercentage = percentageMap.get(VOID_MATERIAL);
        voidPercentage -= delta;

        if (voidPercentage < 0) {
            delta += voidPercentage;
            voidPercentage = 0;
        }
        percentageMap.put(VOID_MATERIAL, voidPercentage);
        return delta;
    }

    /**
     * Caps the pool at 100 and returns the amount accepted. With pool 95 and delta 10 the pool
     * becomes 100 and 5 is returned.
     */
    private Integer releasePercentage(int delta) {
        Integer voidPercentage = percentageMap.get(VOID_MATERIAL);
        voidPercentage += delta;

        if (voidPercentage > 100){
            delta -= voidPercentage - 100;
            voidPercentage = 100;
        }
        percentageMap.put(VOID_MATERIAL, voidPercentage);
        return delta;
    }
}
