/*
 * Exercises the settings command through the host console and checks both the replies and the JSON
 * file each change writes. A reset before each test returns every setting to its default. The
 * saved() helper rereads the file, so assertions see what was actually written, not just the
 * in-memory values.
 */
package com.example.gamemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsCommandTest {
    /**
     * This is a relative path, resolved against the test run's working directory; the test at 242
     * checks that the file appears there.
     */
    private static final Path CONFIG = Path.of("config", "gamemod.json");

    @BeforeEach
    void defaults() {
        Host.console("game settings reset");
    }

    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void modStartsFromFabricModJsonAndRegistersGame() {
        assertTrue(Host.console("game settings").contains("GameMod Settings"));
        assertTrue(Files.exists(CONFIG), "written under the test run's own config folder");
    }

    @Test
    void listShowsEverySetting() {
        String out = Host.console("game settings list");
        // These are the default values the reset restores.
        for (String label : new String[] {"Display:   Action Bar", "Spawn:     X=0.0  Z=0.0", "Radius:    0 blocks",
                "Border:    200 blocks", "Freeze:    5s", "Warmup:    30s", "Game time: 1h", "Warning:   20s"}) {
            assertTrue(out.contains(label), label);
        }
    }

    @Test
    void eachSettingChangesConfirmsAndSaves() throws IOException {
        // The "Ann: " prefix runs the line as the player Ann. Ann joined at 10 20, so "spawn here"
        // gives X=10 and Z=20.
        String out = Host.console("game settings display bossbar", "Ann: game settings spawn here",
                "game settings radius 10000", "game settings border 2", "game settings warmup 5m",
                "game settings gametime 1h", "game settings warning 0", "game settings freeze 60");
        assertTrue(out.contains("Display → Boss Bar") && out.contains("[Ann] chat: [GameMod] Spawn → X=10.0  Z=20.0")
                && out.contains("Warning phase disabled.") && out.contains("Freeze → 60s"), out);
        JsonObject json = saved();
        assertTrue(json.get("useBossBar").getAsBoolean());
        assertEquals(10.0, json.get("spawnX").getAsDouble());
        assertEquals(20.0, json.get("spawnZ").getAsDouble());
        assertEquals(10000, json.get("spawnRadius").getAsInt());
        assertEquals(2.0, json.get("gameBorderSize").getAsDouble());
        // The time words are stored as seconds: 5m is 300 and 1h is 3600.
        assertEquals(300, json.get("warmupSeconds").getAsLong());
        assertEquals(3600, json.get("gameDurationSeconds").getAsLong());
        assertEquals(0, json.get("warningSeconds").getAsLong());
        assertEquals(60, json.get("teleportFreezeSeconds").getAsInt());

        // After a changed spawn, reset writes 0.0 and 30 back to the file, so a reset is saved
        // too.
        Host.console("game settings spawn -7.5 3", "game settings reset");
        assertEquals(0.0, saved().get("spawnX").getAsDouble());
        assertEquals(30, saved().get("warmupSeconds").getAsLong());
    }

    @Test
    void refusedValuesChangeNothing() throws IOException {
        // Each value is refused for its own reason: the radius is over 10000, the border is over
        // 60000000, the freeze is negative, the time is not a time word, and "spawn here" comes
        // from the console, which is not a player.
        String out = Host.console("game settings radius 20000", "game settings border 60000001",
                "game settings freeze -1", "game settings warmup abc", "game settings spawn here");
        assertTrue(out.contains("Integer must not be more than 10000, found 20000"), out);
        assertTrue(out.contains("Double must not be more than"), out);
        assertTrue(out.contains("Bad time format"), out);
        assertTrue(out.contains("[console] [GameMod] Must be run by a player."), out);
        // After every refusal, the file still holds the defaults.
        JsonObject json = saved();
        assertEquals(0, json.get("spawnRadius").getAsInt());
        assertEquals(200.0, json.get("gameBorderSize").getAsDouble());
        assertEquals(5, json.get("teleportFreezeSeconds").getAsInt());
        assertEquals(30, json.get("warmupSeconds").getAsLong());
        assertEquals(0.0, json.get("spawnX").getAsDouble());
    }

    @Test
    void tabCompletesTheTimeWords() {
        // The trailing tab asks for completions of the last word. An empty word lists every time
        // word, "3" narrows the list to 30s, and Ben, who is not an operator, gets nothing for
        // "game".
        assertEquals("[completions] 0s 10s 30s 1m 2m 5m\n", Host.console("game settings warmup \t"));
        assertEquals("[completions] 30s\n", Host.console("Ann: game settings warning 3\t"));
        assertEquals("[completions] \n", Host.console("Ben: game \t"));
    }

    @Test
    void onlyOperatorsHaveGame() {
        // Dee is not an operator yet, so the command's requirement hides it and the line is
        // unknown.
        Host.console("join Dee");
        assertTrue(Host.console("Dee: game settings list").contains("[Dee] chat: Unknown or incomplete command"));
        Host.console("op Dee");
        assertTrue(Host.console("Dee: game settings list").contains("[Dee] chat: ━━━ GameMod Settings"));
    }

    @Test
    void settingsSurviveARestart() {
        Host.console("game settings warmup 45s");
        // After the server stops, the defaults are restored in memory and init reloads them from
        // the config folder. Reading back 45 proves the value came from the file.
        Host.SERVER.stop();
        GameSettings.resetDefaults();
        GameSettings.init(FabricLoader.getInstance().getConfigDir());
        assertEquals(45, GameSettings.warmupSeconds);
    }
}
