package com.example.gamemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The settings screen as the stand-in client opens it from Mod Menu, in a JVM of its own. */
class SettingsScreenTest {
    private static final Path CONFIG = Path.of("config", "gamemod.json");
    private static class_310 client;
    /**
     * Holds what the boot printed, since texture registration happens only once, at boot.
     */
    private static String bootPrinted;

    @BeforeAll
    static void boot() throws IOException {
        Files.deleteIfExists(CONFIG);
        bootPrinted = Printed.during(() -> client = Main.boot());
    }

    @BeforeEach
    void open() {
        Main.openSettingsScreens(client);
    }

    private static String type(String... lines) {
        return Printed.during(() -> {
            for (String line : lines) Main.handle(client, line);
        });
    }

    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void opensWithEveryEntryThenTheLogoOnTop() {
        // The icon is registered as the boot's first output, at 64x64.
        assertTrue(bootPrinted.startsWith("texture registered: gamemod:icon 64x64"), bootPrinted);
        String frame = Printed.during(() -> Main.frame(client));
        // The section headings must appear in the order Display, Spawn, World Border, Timing.
        int display = frame.indexOf("✦ Display"), spawn = frame.indexOf("✦ Spawn");
        int border = frame.indexOf("✦ World Border"), timing = frame.indexOf("✦ Timing");
        assertTrue(frame.contains("⚔  GameMod Settings") && 0 < display && display < spawn && spawn < border && border < timing, frame);
        assertTrue(frame.contains("Default Border (blocks): 6.0E7  (default 6.0E7)\ntext (40, 338) Diameter restored"), frame);
        assertTrue(frame.contains("Phase 3 — Warning: 20s  (default 20s)"), frame);
        // The frame ends with a dark fill and then the icon drawn over it, so the logo is painted
        // last and sits on top of every entry.
        assertTrue(frame.endsWith("fill (5, 3) to (63, 61) #66000000\ntexture gamemod:icon at (8, 6) 52x52, registered\n"), frame);

        assertEquals("Screen closed.\n", type("esc"));
        assertNull(client.currentScreen);
    }

    @Test
    void editedValuesAreSaved() throws IOException {
        // "2m" is saved as 120 seconds.
        assertEquals("Saved.\n", type("Spawn X = 120", "Phase 1 — Warmup = 2m", "Use Boss Bar = true", "save"));
        JsonObject json = saved();
        assertEquals(120.0, json.get("spawnX").getAsDouble());
        assertEquals(120, json.get("warmupSeconds").getAsLong());
        assertTrue(json.get("useBossBar").getAsBoolean());
    }

    @Test
    void aBadOrEmptyTimeKeepsTheOldValue() throws IOException {
        type("Phase 2 — Game Countdown = 10m", "save");
        // Neither the bad word nor the empty field replaces the earlier value: 600 and the default
        // 20 stay.
        type("Phase 2 — Game Countdown = abc", "Phase 3 — Warning = ", "save");
        assertEquals(600, saved().get("gameDurationSeconds").getAsLong());
        assertEquals(20, saved().get("warningSeconds").getAsLong());
    }

    @Test
    void saveIsRefusedWhileAFieldHoldsAnError() throws IOException {
        // This first save sets the baseline of 0 that the refused save below must leave untouched.
        type("Spawn Z = 0", "save");
        // A border below its minimum of 2.0 refuses the whole save, so Spawn Z = 7 is not written
        // either.
        String out = type("Spawn Z = 7", "Game Border (blocks) = 1", "save");
        assertEquals("Save refused: Game Border (blocks): Must be between 2.0 and 6.0E7\n", out);
        assertEquals(0.0, saved().get("spawnZ").getAsDouble());
        assertTrue(type("Scatter Radius (blocks) = 501", "Use Boss Bar = maybe", "Spawn Z = x", "Game Border (blocks) = 300", "save")
                .startsWith("Save refused"));
    }
}
