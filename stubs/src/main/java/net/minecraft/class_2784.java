// Stand-in for Minecraft's WorldBorder (intermediary class_2784): prints each change.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2784 {

    /** setCenter */
    public void method_11978(double x, double z) {
        MinecraftServer.print("world border", String.format("centre %.1f %.1f", x, z));
    }

    /** setSize */
    public void method_11969(double size) {
        MinecraftServer.print("world border", String.format("size %.1f", size));
    }
}
