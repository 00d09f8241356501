package com.example.gamemod;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in server, started once per test JVM as its start does it (the mod's listeners are
 * static), and its console. Ann is an operator; Ben and Cat are not.
 */
final class Host {
    static final MinecraftServer SERVER = Main.boot();

    static {
        console("join Ann 10 20", "join Ben 30 -40", "join Cat", "op Ann");
    }

    private Host() {
    }

    /** Hands each line to the console and returns all that was printed meanwhile. */
    static String console(String... lines) {
        return Printed.during(() -> {
            for (String line : lines) Main.handle(SERVER, line);
        });
    }

    /** Ticks the server by hand and returns all that was printed meanwhile. */
    static String ticks(int count) {
        return Printed.during(() -> {
            for (int i = 0; i < count; i++) SERVER.tick();
        });
    }
}
