// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a flat world whose columns rise
// only where a block was placed, with its world border.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 {
    /** The first free block above the flat ground. */
    private static final int GROUND_TOP = 64;

    private final class_2784 border = new class_2784();
    private final Map<String, Integer> columnTops = new HashMap<>();

    /** getWorldBorder */
    public class_2784 method_8621() {
        return border;
    }

    /** getTopPosition: the first free block above the highest block of the column. */
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.x(), columnTops.getOrDefault(pos.x() + " " + pos.z(), GROUND_TOP), pos.z());
    }

    /** Places a block, so its column's surface rises above it (stand-in only). */
    public void setBlock(int x, int y, int z) {
        columnTops.merge(x + " " + z, Math.max(y + 1, GROUND_TOP), Math::max);
    }
}
