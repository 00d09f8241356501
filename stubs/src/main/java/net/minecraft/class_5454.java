// Stand-in for Minecraft's TeleportTarget (intermediary class_5454): where an entity is sent, and
// what is done with it after.
package net.minecraft;

import java.util.function.Consumer;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch,
                         Consumer<class_1297> after) {
    /** the "do nothing after" transition */
    public static final Consumer<class_1297> field_52245 = entity -> { };
}
