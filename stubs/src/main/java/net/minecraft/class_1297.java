// Stand-in for Minecraft's Entity (intermediary class_1297): a named thing at a position on a server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected final MinecraftServer server;
    protected final String name;
    protected double x;
    protected double y;
    protected double z;

    public class_1297(MinecraftServer server, String name, double x, double y, double z) {
        this.server = server;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** getServer */
    public MinecraftServer method_5682() {
        return server;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
