/*
 * Tests the helpers directly, without the console: parseTime, fmt, and GameSettings.init against
 * files in a temporary folder. After each test, the settings are reset and reloaded from the
 * server's config folder, so the static values other tests read are back as they were.
 */
package com.example.gamemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsRulesTest {

    @Test
    void parseTimeTakesOneAmountAndUnit() {
        assertEquals(0, GameCommand.parseTime("0"));
        assertEquals(0, GameCommand.parseTime("0s"));
        assertEquals(90, GameCommand.parseTime("90s"));
        assertEquals(300, GameCommand.parseTime(" 5M "));
        assertEquals(7200, GameCommand.parseTime("2h"));
        // A valid input is one amount plus one unit out of s, m and h. A bare "5" is refused even
        // though a bare "0" is taken.
        for (String bad : new String[] {null, "", "  ", "s", "5", "-5s", "10x", "abc", "1m 30s"}) {
            assertEquals(-1, GameCommand.parseTime(bad), String.valueOf(bad));
        }
    }

    @Test
    void fmtDropsZeroUnits() {
        assertEquals("0s", PhaseManager.fmt(0));
        // A negative count shows as 0s. Zero units are dropped: 3600 shows as "1h", and 3661 shows
        // as "1h 1m 1s".
        assertEquals("0s", PhaseManager.fmt(-5));
        assertEquals("59s", PhaseManager.fmt(59));
        assertEquals("1m", PhaseManager.fmt(60));
        assertEquals("1m 30s", PhaseManager.fmt(90));
        assertEquals("1h", PhaseManager.fmt(3600));
        assertEquals("1h 1m 1s", PhaseManager.fmt(3661));
    }

    @AfterEach
    void backToTheServersConfig() {
        GameSettings.resetDefaults();
        GameSettings.init(FabricLoader.getInstance().getConfigDir());
    }

    @Test
    void missingKeysTakeTheDefaults(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("gamemod.json"), "{\"spawnRadius\": 9}");
        // The 99 set beforehand becomes 30, so init fills a missing key with its default rather
        // than keeping the current value.
        GameSettings.warmupSeconds = 99;
        GameSettings.init(dir);
        assertEquals(9, GameSettings.spawnRadius);
        assertEquals(30, GameSettings.warmupSeconds);
        assertEquals(60_000_000.0, GameSettings.defaultBorderSize);
    }

    @Test
    void anEmptyOrBrokenFileKeepsTheCurrentValues(@TempDir Path dir) throws IOException {
        // An empty file and a cut-off object both leave the 99 in place, so a file that cannot be
        // read changes nothing.
        for (String text : new String[] {"", "{\"spawnRadius\": 9,"}) {
            Files.writeString(dir.resolve("gamemod.json"), text);
            GameSettings.warmupSeconds = 99;
            GameSettings.init(dir);
            assertEquals(99, GameSettings.warmupSeconds);
        }
    }
}
