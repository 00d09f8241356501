/*
 * Keeps each persisted setting in a public static field that other code reads and writes directly,
 * and mirrors them to a pretty-printed JSON file. init must run first, because save and load do
 * nothing until it has set the path. save copies the fields into a Data object and serializes it;
 * load parses a Data object and copies it back field by field. The field initializers,
 * resetDefaults and Data each repeat the same defaults, so all three must change together.
 */
package com.example.gamemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static store for all GameMod settings that persist on disk.
 *
 * Config file: gamemod.json inside the config directory passed to init().
 */
public class GameSettings {

    private static final Logger LOGGER = LoggerFactory.getLogger("gamemod/settings");
    private static final Gson   GSON   = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until init runs, so calls to save or load made before init return without doing
     * anything and log nothing.
     */
    private static Path configPath;

    // ── Defaults ───────────────────────────────────────────────────────────────
    public static boolean useBossBar             = false;

    public static double  spawnX                 = 0;
    public static double  spawnZ                 = 0;
    public static int     spawnRadius            = 0;

    public static double  gameBorderSize         = 200;
    public static double  defaultBorderSize      = 60_000_000.0;

    public static int     teleportFreezeSeconds  = 5;

    /**
     * Default timings in seconds.
     * warmupSeconds  — Phase 1 length (0 = skip warmup entirely).
     * gameDurationSeconds — Phase 2 length. Players are teleported when it hits 0.
     */
    public static long    warmupSeconds          = 30;
    public static long    gameDurationSeconds    = 3600;

    /**
     * How many seconds before teleporting to start the Phase 3 warning.
     * Set to 0 to skip the warning phase entirely.
     */
    public static long    warningSeconds         = 20;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    public static void init(Path configDir) {
        // The file sits directly in configDir, and neither init nor save creates that directory,
        // so a missing directory makes save log an error.
        configPath = configDir.resolve("gamemod.json");
        load();
    }

    public static void save() {
        if (configPath == null) return;
        try {
            // Opening the writer creates the file or truncates an existing one, and
            // try-with-resources closes it so that the outer catch also sees a failure raised on
            // close.
            try (Writer w = Files.newBufferedWriter(configPath)) {
                GSON.toJson(snapshot(), w);
            }
        } catch (IOException e) {
            LOGGER.error("[GameMod] Failed to save settings", e);
        }
    }

    public static void load() {
        // A missing file is not an error: the current values, normally the defaults, stay in
        // place.
        if (configPath == null || !Files.exists(configPath)) return;
        try (Reader r = Files.newBufferedReader(configPath)) {
            // Gson builds Data through its no-argument constructor, so a key absent from the JSON
            // keeps Data's default instead of becoming zero or false. An empty file yields null,
            // which is ignored below.
            Data d = GSON.fromJson(r, Data.class);
            if (d == null) return;
            useBossBar            = d.useBossBar;
            spawnX                = d.spawnX;
            spawnZ                = d.spawnZ;
            spawnRadius           = d.spawnRadius;
            gameBorderSize        = d.gameBorderSize;
            defaultBorderSize     = d.defaultBorderSize;
            teleportFreezeSeconds = d.teleportFreezeSeconds;
            warmupSeconds         = d.warmupSeconds;
            gameDurationSeconds   = d.gameDurationSeconds;
            warningSeconds        = d.warningSeconds;
            LOGGER.info("[GameMod] Settings loaded.");
        } catch (IOException | JsonParseException e) {
            // Parsing finishes before any assignment, so a malformed file leaves every static
            // field as it was.
            LOGGER.error("[GameMod] Failed to load settings", e);
        }
    }

    /**
     * Restores the defaults in memory only; save must be called afterwards to write them to disk.
     */
    public static void resetDefaults() {
        useBossBar            = false;
        spawnX                = 0;
        spawnZ                = 0;
        spawnRadius           = 0;
        gameBorderSize        = 200;
        defaultBorderSize     = 60_000_000.0;
        teleportFreezeSeconds = 5;
        warmupSeconds         = 30;
        gameDurationSeconds   = 3600;
        warningSeconds        = 20;
    }

    // ── Serialisation ──────────────────────────────────────────────────────────

    private static Data snapshot() {
        Data d = new Data();
        d.useBossBar            = useBossBar;
        d.spawnX                = spawnX;
        d.spawnZ                = spawnZ;
        d.spawnRadius           = spawnRadius;
        d.gameBorderSize        = gameBorderSize;
        d.defaultBorderSize     = defaultBorderSize;
        d.teleportFreezeSeconds = teleportFreezeSeconds;
        d.warmupSeconds         = warmupSeconds;
        d.gameDurationSeconds   = gameDurationSeconds;
        d.warningSeconds        = warningSeconds;
        return d;
    }

    /**
     * Serialized form of the settings: Gson uses these field names as the JSON keys, so renaming a
     * field changes the file format, and older files then fall back to the default for that value.
     */
    private static class Data {
        boolean useBossBar            = false;
        double  spawnX                = 0;
        double  spawnZ                = 0;
        int     spawnRadius           = 0;
        double  gameBorderSize        = 200;
        double  defaultBorderSize     = 60_000_000.0;
        int     teleportFreezeSeconds = 5;
        long    warmupSeconds         = 30;
        long    gameDurationSeconds   = 3600;
        long    warningSeconds        = 20;
    }
}
