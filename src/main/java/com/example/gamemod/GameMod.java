/*
 * Sets up the mod when Fabric loads it: loads GameSettings from the config directory, registers
 * /game, drives PhaseManager at the end of every server tick, and turns each player death during a
 * game into an elimination. gameActive is the shared switch that launchGame turns on, stopGame
 * turns off, and GameCommand and the death handler read. When a death leaves one or no players in
 * the two playing modes, the outcome is broadcast and stopGame is queued on the server three
 * seconds later. stopScheduled keeps further deaths from announcing another outcome in the
 * meantime.
 */
package com.example.gamemod;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameMod implements ModInitializer {

    public static final String MOD_ID = "gamemod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * In the code here, only launchGame sets it and only stopGame clears it.
     */
    public static boolean gameActive = false;
    /**
     * Holds the running server from SERVER_STARTING until SERVER_STOPPING, and is null outside
     * that span.
     */
    public static MinecraftServer server = null;
    /** Set once the game has its outcome, so that later deaths announce no other one. */
    private static boolean stopScheduled = false;

    @Override
    public void onInitialize() {
        LOGGER.info("[GameMod] Initialising…");

        // 1. Load settings
        GameSettings.init(FabricLoader.getInstance().getConfigDir());

        // 2. Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) ->
                GameCommand.register(dispatcher));

        // 3. Tick the phase machine
        ServerTickEvents.END_SERVER_TICK.register(PhaseManager::tick);

        // 4. Eliminate on death
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Deaths outside a game are ignored and only player entities are handled. The player's
            // own server reference is used, so a null one ends the handler.
            if (!gameActive) return;
            if (entity instanceof class_3222 player) {
                MinecraftServer srv = player.method_5682();
                if (srv == null) return;
                // The mode change and the count run as a task queued with execute rather than
                // inside the event. The dead player is switched to class_1934.field_9219 before
                // checkLastStanding counts, so that player is never counted as a survivor.
                srv.execute(() -> {
                    player.method_7336(class_1934.field_9219);
                    player.method_7353(
                            class_2561.method_43470("§c☠ Eliminated! You are now in §7Spectator§c mode."),
                            false
                    );
                    LOGGER.info("[GameMod] {} eliminated.", player.method_5477().getString());
                    checkLastStanding(srv);
                });
            }
        });

        // 5. Capture / clear server reference and flush settings
        ServerLifecycleEvents.SERVER_STARTING.register(s -> server = s);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // Settings are saved once more as the server stops, even though each setter has
            // already saved its own change.
            GameSettings.save();
            server = null;
        });

        LOGGER.info("[GameMod] Ready. /game start | stop | settings");
    }

    // ── Last standing ─────────────────────────────────────────────────────────

    private static void checkLastStanding(MinecraftServer srv) {
        // Checked again because the game may have stopped, or had its outcome, between the death
        // and this deferred call.
        if (!gameActive || stopScheduled) return;
        // Survivors are players in either class_1934.field_9215 or field_9216. With three such
        // players, one death leaves two and nothing happens; the next leaves one, who is announced
        // as the winner.
        List<class_3222> survivors = srv.method_3760()
                .method_14571()
                .stream()
                .filter(p -> p.field_13974.method_14257() == class_1934.field_9215
                          || p.field_13974.method_14257() == class_1934.field_9216)
                .toList();

        if (survivors.size() == 1) {
            String name = survivors.get(0).method_5477().getString();
            LOGGER.info("[GameMod] Winner: {}", name);
            broadcast(srv, "§6§l⚔ " + name + " §eis the last one standing! §6§lThey win! 🏆");
            scheduleStop(srv, "winner");
        } else if (survivors.isEmpty()) {
            broadcast(srv, "§7[Game] §eDraw — no survivors!");
            scheduleStop(srv, "draw");
        }
    }

    // ── Stop ──────────────────────────────────────────────────────────────────

    public static void stopGame(MinecraftServer srv) {
        // Already stopped (e.g. /game stop ran before the delayed stop fired)
        if (!gameActive) return;

        gameActive = false;
        // stopScheduled is cleared together with gameActive so the next game can announce its own
        // outcome.
        stopScheduled = false;
        LOGGER.info("[GameMod] Game stopped.");

        class_3218 overworld = srv.method_30002();
        class_2784 border = overworld.method_8621();
        // Only the size goes back to defaultBorderSize; the centre set by launchGame stays.
        border.method_11969(GameSettings.defaultBorderSize);

        // Reset eliminated players back to survival
        for (class_3222 p : srv.method_3760().method_14571()) {
            // Every player found in class_1934.field_9219 is put in field_9215, whether or not
            // that player was eliminated in this game.
            if (p.field_13974.method_14257() == class_1934.field_9219) {
                p.method_7336(class_1934.field_9215);
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void broadcast(MinecraftServer srv, String msg) {
        class_2561 t = class_2561.method_43470(msg);
        srv.method_3760().method_14571()
           .forEach(p -> p.method_7353(t, false));
    }

    /** Stops the game after 3 seconds, waiting on a separate thread. */
    private static void scheduleStop(MinecraftServer srv, String reason) {
        // Set before the thread starts, so deaths handled during the three-second wait return
        // early in checkLastStanding.
        stopScheduled = true;
        new Thread(() -> {
            // If the sleep is interrupted, the stop is queued at once. Either way stopGame runs
            // through srv.execute rather than on this thread, which is named after the reason,
            // such as gamemod-stop-winner.
            try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
            srv.execute(() -> stopGame(srv));
        }, "gamemod-stop-" + reason).start();
    }
}
