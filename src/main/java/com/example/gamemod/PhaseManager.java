package com.example.gamemod;

import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the pre-game lobby countdown.
 *
 * PHASES
 * ──────
 * Phase 1 · WARMUP  (warmupSeconds > 0)
 *   Timer visible on Action Bar (or Boss Bar if toggled).
 *   Players are NOT teleported.
 *
 * Phase 2 · PREGAME
 *   Same countdown display continues.
 *   When it reaches 0 → players are teleported, border is set.
 *
 * Phase 3 · WARNING  (warningSeconds tail-end of Phase 2)
 *   When gameDurationSeconds hits warningSeconds remaining, this phase
 *   kicks in. Displays a red warning to all players every second.
 *
 * PHASE PROGRESSION WHEN A PHASE HITS 0:
 * ─────────────────────────────────────────
 *   WARMUP expires        → enterPregame()
 *   PREGAME hits warningSeconds → switch to WARNING
 *   PREGAME hits 0        → finish() → GameCommand.launchGame()
 *   WARNING expires       → finish() → GameCommand.launchGame()
 */
public class PhaseManager {

    // ── Phase enum ────────────────────────────────────────────────────────────

    public enum Phase { IDLE, WARMUP, PREGAME, WARNING }

    // ── State ─────────────────────────────────────────────────────────────────

    private static Phase     phase          = Phase.IDLE;
    /**
     * Counts at 20 ticks per second throughout. For example, 30 seconds is 600 ticks.
     */
    private static long      remainingTicks = 0;   // ticks left in the current phase
    private static long      totalTicks     = 0;   // total ticks for this phase (for progress bar)
    private static int       flashTick      = 0;
    private static class_3213 bossBar       = null;

    // ── Public API ────────────────────────────────────────────────────────────

    public static Phase getPhase()            { return phase; }
    public static boolean isActive()          { return phase != Phase.IDLE; }
    /**
     * Integer division truncates, so 599 ticks reports 29 seconds.
     */
    public static long getRemainingSeconds()  { return remainingTicks / 20; }

    /**
     * Begin the lobby sequence.
     * If warmupSeconds == 0, skips straight to PREGAME.
     */
    public static void start(MinecraftServer server) {
        // A zero or negative warmup goes straight to the game countdown.
        if (GameSettings.warmupSeconds > 0) {
            enterPhase(Phase.WARMUP, GameSettings.warmupSeconds, server);
            broadcastChat(server, "§6[Game] §eGame starting in §b"
                    + fmt(GameSettings.warmupSeconds) + "§e! Get ready!");
        } else {
            enterPregame(server);
        }
    }

    /**
     * Cancel any running phase mid-way. Hides display and returns to IDLE.
     */
    public static void cancel(MinecraftServer server) {
        // remainingTicks and the boss bar object are left as they are; the next start resets the
        // timer through enterPhase.
        phase = Phase.IDLE;
        clearDisplay(server);
        GameMod.LOGGER.info("[GameMod] PhaseManager cancelled.");
    }

    /** Called every server tick. */
    public static void tick(MinecraftServer server) {
        if (phase == Phase.IDLE) return;

        // The counter drops before any check. A 600-tick phase first reaches a whole second at 580
        // ticks and shows 29; enterPhase already showed 30.
        remainingTicks--;
        flashTick++;

        long remainingSecs = remainingTicks / 20;
        boolean onSecond   = (remainingTicks % 20) == 0;

        switch (phase) {

            case WARMUP -> {
                // Update display every second
                if (onSecond) updateDisplay(server, remainingSecs, phase);
                // The warmup display is cleared first. enterPregame may launch the game at once if
                // the duration is zero or less.
                if (remainingTicks <= 0) { clearDisplay(server); enterPregame(server); }
            }

            case PREGAME -> {
                // Check if we've entered the warning tail-end of the pregame phase
                if (remainingSecs <= GameSettings.warningSeconds && GameSettings.warningSeconds > 0) {
                    phase          = Phase.WARNING;
                    // Reset total for progress bar to warning length
                    totalTicks     = GameSettings.warningSeconds * 20L;
                    broadcastChat(server, "§c§l⚠ TELEPORTING IN " + remainingSecs + "s! ⚠");
                }
                // phase may already be WARNING here, so the switching second is drawn in the
                // warning style.
                if (onSecond) updateDisplay(server, remainingSecs, phase);
                if (remainingTicks <= 0) finish(server);
            }

            case WARNING -> {
                if (onSecond) {
                    updateDisplay(server, remainingSecs, phase);
                    // Alert every second in the last 10 seconds
                    if (remainingSecs <= 10 && remainingSecs > 0) {
                        broadcastChat(server, "§c§l⚠ Teleporting in §e§l" + remainingSecs + "s§c§l! ⚠");
                    }
                }
                // finish sets IDLE, so later ticks return early and the launch fires only once.
                if (remainingTicks <= 0) finish(server);
            }

            default -> {}
        }
    }

    // ── Phase transitions ─────────────────────────────────────────────────────

    private static void enterPhase(Phase p, long seconds, MinecraftServer server) {
        phase          = p;
        remainingTicks = seconds * 20L;
        totalTicks     = seconds * 20L;
        flashTick      = 0;
        GameMod.LOGGER.info("[GameMod] Phase: {} ({}s)", p, seconds);
        // The first value is shown at once, because tick only redraws on whole seconds.
        updateDisplay(server, seconds, p);
    }

    private static void enterPregame(MinecraftServer server) {
        long dur = GameSettings.gameDurationSeconds;
        // A zero or negative duration launches the game immediately, with no countdown.
        if (dur <= 0) { finish(server); return; }
        enterPhase(Phase.PREGAME, dur, server);
        broadcastChat(server, "§6[Game] §eGame begins in §b"
                + fmt(dur) + "§e! You will be teleported when the timer ends.");
    }

    private static void finish(MinecraftServer server) {
        // IDLE is set before the hand-off, so the countdown stays stopped even if launchGame
        // throws.
        phase = Phase.IDLE;
        clearDisplay(server);
        GameMod.LOGGER.info("[GameMod] Phase countdown complete — launching game.");
        // Hand off to the actual game launcher in GameCommand
        GameCommand.launchGame(server);
    }

    // ── Display ───────────────────────────────────────────────────────────────

    private static void updateDisplay(MinecraftServer server, long secs, Phase p) {
        if (GameSettings.useBossBar) {
            updateBossBar(server, secs, p);
        } else {
            updateActionBar(server, secs, p);
        }
    }

    private static void clearDisplay(MinecraftServer server) {
        // The bar object is kept rather than discarded, so updateBossBar reuses it on the next
        // countdown.
        if (bossBar != null) {
            bossBar.method_14094();
            bossBar.method_14091(false);
        }
        // Clear action bar for all players so the last message disappears
        class_2561 empty = class_2561.method_43470("");
        server.method_3760().method_14571()
                .forEach(p -> p.method_7353(empty, true));
    }

    // ── Action Bar ────────────────────────────────────────────────────────────

    private static void updateActionBar(MinecraftServer server, long secs, Phase p) {
        String text = switch (p) {
            case WARMUP  -> "§e⏳ §lGame starting in §b" + fmt(secs);
            case PREGAME -> "§a⏱ §lGame begins in §e" + fmt(secs);
            case WARNING -> "§c§l⚠ TELEPORTING IN " + secs + "s ⚠";
            default      -> "";
        };
        // IDLE produces no text, so nothing is sent.
        if (text.isEmpty()) return;

        class_2561 msg = class_2561.method_43470(text);
        // Send to every player
        server.method_3760().method_14571()
                .forEach(pl -> pl.method_7353(msg, true)); // true = action bar
    }

    // ── Boss Bar ──────────────────────────────────────────────────────────────

    private static void updateBossBar(MinecraftServer server, long secs, Phase p) {
        // Progress: how much time is left as a fraction of the total for this phase
        float progress = totalTicks > 0 ? (float) remainingTicks / totalTicks : 0f;
        // The fraction can exceed 1 just after the switch to WARNING (419 / 400), so it is clamped
        // to 0–1.
        progress = Math.max(0f, Math.min(1f, progress));

        // Colour changes with urgency
        class_1259.class_1260 colour = switch (p) {
            case WARMUP  -> class_1259.class_1260.field_5780;
            // The PREGAME colour changes once 60 or fewer seconds remain.
            case PREGAME -> secs > 60 ? class_1259.class_1260.field_5785 : class_1259.class_1260.field_5782;
            case WARNING -> class_1259.class_1260.field_5784;
            default      -> class_1259.class_1260.field_5786;
        };

        // Segment style: the warning bar uses its own style
        class_1259.class_1261 style = p == Phase.WARNING
                ? class_1259.class_1261.field_5791
                : class_1259.class_1261.field_5795;

        String label = switch (p) {
            case WARMUP  -> "⏳  Warmup — game starts in:  " + fmt(secs);
            case PREGAME -> "⏱  Game begins in:  " + fmt(secs);
            case WARNING -> "⚠  TELEPORTING IN  " + secs + "s  ⚠";
            default      -> "";
        };

        // The bar is created once and then reused. Label, progress, colour and style are all set
        // again below on every update.
        if (bossBar == null) {
            bossBar = new class_3213(class_2561.method_43470(label), colour, style);
        }

        bossBar.method_5413(class_2561.method_43470(label));
        bossBar.method_5408(progress);
        bossBar.method_5416(colour);
        bossBar.method_5409(style);
        bossBar.method_14091(true);

        // Re-add any missing players
        for (class_3222 pl : server.method_3760().method_14571()) {
            // This runs on every whole-second update, so players who join mid-countdown get the
            // bar within a second.
            bossBar.method_14088(pl);
        }
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    private static void broadcastChat(MinecraftServer server, String msg) {
        class_2561 t = class_2561.method_43470(msg);
        server.method_3760().method_14571().forEach(p -> p.method_7353(t, false));
    }

    /** Format seconds into the best human-readable unit(s). */
    public static String fmt(long totalSec) {
        // Zero and negative values give "0s". Otherwise zero units are dropped: 3661 gives "1h 1m
        // 1s", 3600 gives "1h", 90 gives "1m 30s".
        if (totalSec <= 0) return "0s";
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("h ");
        if (m > 0) sb.append(m).append("m ");
        if (s > 0 || sb.isEmpty()) sb.append(s).append("s");
        // trim removes the space left after a trailing "h" or "m" unit, as in "1h".
        return sb.toString().trim();
    }
}
