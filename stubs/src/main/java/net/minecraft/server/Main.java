// Stand-in for the Minecraft dedicated server's start. It does the loader's part (the "main"
// entrypoints of fabric.mod.json), starts the server, ticks it 20 times a second and reads console
// lines: join, op, kill, setblock, "NAME: COMMAND", a line ending in a Tab for completions, stop, or a
// console command.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3222;

public class Main {

    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = boot();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "console");
        console.setDaemon(true);
        console.start();
        while (true) {
            long next = System.currentTimeMillis() + 50;
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    if (!handle(server, line)) {
                        server.stop();
                        System.exit(0);
                    }
                } catch (RuntimeException e) {
                    MinecraftServer.print("console", "Cannot do \"" + line + "\": " + e);
                }
            }
            server.tick();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** Calls the mods' main entrypoints, then starts the server. */
    public static MinecraftServer boot() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /** Does what one console line asks; false when the server is to stop. */
    public static boolean handle(MinecraftServer server, String line) {
        boolean tab = line.endsWith("\t");
        String text = tab ? line.substring(0, line.length() - 1) : line.trim();
        if (text.isBlank() && !tab) return true;
        String[] w = text.trim().split(" +");
        if (!tab) {
            // Players join only by a console line here, placed on the overworld's surface height
            // at x and z (both 0 when fewer than four words are given), where a real server takes
            // them over the network; setblock takes just three coordinates, unlike Minecraft's
            // command, which also names the block.
            switch (w[0]) {
                case "stop":
                    return false;
                case "join":
                    double x = w.length > 3 ? Double.parseDouble(w[2]) : 0;
                    double z = w.length > 3 ? Double.parseDouble(w[3]) : 0;
                    int y = server.method_30002().method_8598(class_2902.class_2903.field_13203,
                            new class_2338((int) Math.floor(x), 0, (int) Math.floor(z))).method_10264();
                    server.method_3760().method_14571().add(new class_3222(server, w[1], x, y, z));
                    MinecraftServer.print(w[1], String.format("joined at %.1f %d %.1f", x, y, z));
                    return true;
                case "op":
                case "kill":
                    class_3222 named = w.length > 1 ? player(server, w[1]) : null;
                    if (named == null) {
                        MinecraftServer.print("console", "No player named " + (w.length > 1 ? w[1] : ""));
                    } else if (w[0].equals("op")) {
                        named.permissionLevel = 4;
                        MinecraftServer.print(w[1], "is now an operator");
                    } else {
                        MinecraftServer.print(w[1], "died");
                        // kill only prints and fires AFTER_DEATH with a new damage source; unlike
                        // Minecraft, the player loses no health and stays in the player list.
                        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(named, new class_1282("kill"));
                    }
                    return true;
                case "setblock":
                    server.method_30002().setBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                    MinecraftServer.print("world", "block placed at " + w[1] + " " + w[2] + " " + w[3]);
                    return true;
                default:
            }
        }
        class_2168 source = new class_2168(server, null, 4);
        int colon = text.indexOf(": ");
        class_3222 typing = colon > 0 ? player(server, text.substring(0, colon)) : null;
        if (typing != null) {
            source = new class_2168(server, typing, typing.permissionLevel);
            text = text.substring(colon + 2);
        }
        text = text.startsWith("/") ? text.substring(1) : text;
        if (tab) {
            MinecraftServer.print("completions", String.join(" ", server.dispatcher.getCompletions(text, source)));
            return true;
        }
        try {
            server.dispatcher.execute(text, source);
        } catch (CommandSyntaxException e) {
            String message = e.getMessage();
            source.method_9226(() -> class_2561.method_43470("§c" + message), false);
        }
        return true;
    }

    private static class_3222 player(MinecraftServer server, String name) {
        return server.method_3760().method_14571().stream()
                .filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }
}
