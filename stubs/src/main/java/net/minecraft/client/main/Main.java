// Stand-in for the Minecraft client's start. It calls the "main" and "client" entrypoints of
// fabric.mod.json, then does Mod Menu's part: opens each "modmenu" entrypoint's settings screen. It
// prints a frame of the current screen, then reads input lines (LABEL = VALUE, save, esc) and prints a
// frame after each.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;

public class Main {

    public static void main(String[] args) throws IOException {
        class_310 client = boot();
        frame(client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            handle(client, line);
            frame(client);
        }
    }

    /** Calls the mods' main and client entrypoints, then opens the Mod Menu settings screens. */
    public static class_310 boot() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        class_310 client = class_310.method_1551();
        openSettingsScreens(client);
        return client;
    }

    /** Mod Menu's part: opens the settings screen of each "modmenu" entrypoint. */
    public static void openSettingsScreens(class_310 client) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            client.method_1507(api.getModConfigScreenFactory().create(null));
        }
    }

    /** Does what one input line asks of the current screen. */
    public static void handle(class_310 client, String line) {
        if (client.currentScreen == null) {
            System.out.println("No screen is open.");
        } else if (line.trim().equals("esc")) {
            if (client.currentScreen.method_25421()) client.method_1507(null);
            System.out.println(client.currentScreen == null ? "Screen closed." : "The screen stays open.");
        } else {
            boolean save = line.trim().equals("save");
            int eq = line.indexOf(" = ");
            String label = save ? "Save" : eq < 0 ? line.trim() : line.substring(0, eq).trim();
            class_364 element = client.currentScreen.method_25396().stream()
                    .filter(e -> e.inputLabel().equals(label)).findFirst().orElse(null);
            if (element == null) System.out.println("Nothing on the screen is labelled " + label);
            else element.input(eq < 0 ? "" : line.substring(eq + 3));
        }
    }

    public static void frame(class_310 client) {
        System.out.println("--- frame ---");
        if (client.currentScreen != null) client.currentScreen.method_25394(new class_332(), 0, 0, 0f);
    }
}
