/*
 * Registers the /game command tree on a Brigadier dispatcher and carries out its subcommands.
 * Start and stop hand off to PhaseManager and GameMod. Each settings setter writes one
 * GameSettings field and calls GameSettings.save() at once. launchGame centres and sizes the
 * overworld border from those settings, then places each online player at its own random point
 * around the spawn and applies the freeze. Handlers return 1 when they act and 0 when they refuse.
 * State is shared only through the static fields of GameSettings, GameMod and PhaseManager.
 */
package com.example.gamemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * /game  start | stop | settings …
 */
public class GameCommand {

    /**
     * Builds the whole tree in one register call, and each nested then hangs a child node under
     * the node before it. So settings spawn x z needs both doubles before its executes is reached,
     * while settings alone and settings list both print the same listing.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Brigadier enforces the ranges given to the argument types before any handler runs.
        // Radius reaches setRadius only within 0 to 10000, border size only within 2 to
        // 60,000,000, and freeze seconds only within 0 to 60. The time arguments are single words
        // whose suggestions are just hints, so any word reaches parseTime and is checked there.
        dispatcher.register(class_2170.method_9247("game")
            .requires(src -> src.method_9259(2))

            .then(class_2170.method_9247("start")
                .executes(ctx -> executeStart(ctx.getSource())))

            .then(class_2170.method_9247("stop")
                .executes(ctx -> executeStop(ctx.getSource())))

            .then(class_2170.method_9247("settings")
                .executes(ctx -> listSettings(ctx.getSource()))
                .then(class_2170.method_9247("list")
                    .executes(ctx -> listSettings(ctx.getSource())))
                .then(class_2170.method_9247("display")
                    .then(class_2170.method_9247("actionbar")
                        .executes(ctx -> setDisplay(ctx.getSource(), false)))
                    .then(class_2170.method_9247("bossbar")
                        .executes(ctx -> setDisplay(ctx.getSource(), true))))
                .then(class_2170.method_9247("spawn")
                    .then(class_2170.method_9247("here")
                        .executes(ctx -> setSpawnHere(ctx.getSource())))
                    .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                        .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                            .executes(ctx -> setSpawnXZ(ctx.getSource(),
                                    DoubleArgumentType.getDouble(ctx, "x"),
                                    DoubleArgumentType.getDouble(ctx, "z"))))))
                .then(class_2170.method_9247("radius")
                    .then(class_2170.method_9244("blocks", IntegerArgumentType.integer(0, 10000))
                        .executes(ctx -> setRadius(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "blocks")))))
                .then(class_2170.method_9247("border")
                    .then(class_2170.method_9244("size", DoubleArgumentType.doubleArg(2, 60_000_000))
                        .executes(ctx -> setBorder(ctx.getSource(),
                                DoubleArgumentType.getDouble(ctx, "size")))))
                .then(class_2170.method_9247("warmup")
                    .then(class_2170.method_9244("time", StringArgumentType.word())
                        .suggests((ctx, b) -> { b.suggest("0s"); b.suggest("10s"); b.suggest("30s"); b.suggest("1m"); b.suggest("2m"); b.suggest("5m"); return b.buildFuture(); })
                        .executes(ctx -> setWarmup(ctx.getSource(), StringArgumentType.getString(ctx, "time")))))
                .then(class_2170.method_9247("gametime")
                    .then(class_2170.method_9244("time", StringArgumentType.word())
                        .suggests((ctx, b) -> { b.suggest("5m"); b.suggest("10m"); b.suggest("15m"); b.suggest("30m"); b.suggest("1h"); b.suggest("2h"); return b.buildFuture(); })
                        .executes(ctx -> setGameTime(ctx.getSource(), StringArgumentType.getString(ctx, "time")))))
                .then(class_2170.method_9247("warning")
                    .then(class_2170.method_9244("time", StringArgumentType.word())
                        .suggests((ctx, b) -> { b.suggest("0s"); b.suggest("10s"); b.suggest("20s"); b.suggest("30s"); b.suggest("1m"); return b.buildFuture(); })
                        .executes(ctx -> setWarning(ctx.getSource(), StringArgumentType.getString(ctx, "time")))))
                .then(class_2170.method_9247("freeze")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0, 60))
                        .executes(ctx -> setFreeze(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(class_2170.method_9247("reset")
                    .executes(ctx -> resetSettings(ctx.getSource())))));
    }

    // ── /game start ───────────────────────────────────────────────────────────

    private static int executeStart(class_2168 src) {
        // A running phase sequence is checked before gameActive and is reported with its current
        // phase. Start refuses with 0 and changes nothing while either is in progress.
        if (PhaseManager.isActive()) {
            src.method_9226(() -> class_2561.method_43470(
                "§e[GameMod] Already running (§b" + PhaseManager.getPhase() +
                "§e). Use §c/game stop §eto cancel."), false);
            return 0;
        }
        if (GameMod.gameActive) {
            src.method_9226(() -> class_2561.method_43470(
                "§e[GameMod] A game is active. Use §c/game stop §efirst."), false);
            return 0;
        }

        // The summary below is built from the current GameSettings values, read after the sequence
        // has been started.
        PhaseManager.start(src.method_9211());

        // The warmup and warning parts are left out when their seconds are zero, but the game
        // countdown part is always shown, even at zero. With warmup 0 and warning 0, the message
        // holds only the game countdown followed by the arrow and TELEPORT.
        String w = GameSettings.warmupSeconds > 0
                ? "§b" + PhaseManager.fmt(GameSettings.warmupSeconds) + " §7warmup → "
                : "";
        String g = "§b" + PhaseManager.fmt(GameSettings.gameDurationSeconds) + " §7game countdown";
        String wn = GameSettings.warningSeconds > 0
                ? " → §c" + PhaseManager.fmt(GameSettings.warningSeconds) + " §7warning"
                : "";
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Started! §7" + w + g + wn + " §7→ §aTELEPORT"), true);
        return 1;
    }

    // ── /game stop ────────────────────────────────────────────────────────────

    private static int executeStop(class_2168 src) {
        MinecraftServer server = src.method_9211();
        boolean did = false;

        // The phase sequence and the running game are handled independently, so one stop can
        // cancel both and send both broadcasts. did only decides whether the nothing-running note
        // is shown, and the command returns 1 either way.
        if (PhaseManager.isActive()) {
            PhaseManager.cancel(server);
            broadcast(server, "§6[Game] §cSequence cancelled!");
            src.method_9226(() -> class_2561.method_43470("§c[GameMod] Sequence cancelled."), true);
            did = true;
        }

        if (GameMod.gameActive) {
            GameMod.stopGame(server);
            broadcast(server, "§6[Game] §cThe game has ended!");
            src.method_9226(() -> class_2561.method_43470("§c[GameMod] Game stopped."), true);
            did = true;
        }

        if (!did)
            src.method_9226(() -> class_2561.method_43470("§e[GameMod] Nothing is running."), false);
        return 1;
    }

    // ── Game launch ───────────────────────────────────────────────────────────

    public static void launchGame(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        // gameActive is set before anyone is moved, so the death handler in GameMod treats every
        // player death from here on as an elimination.
        GameMod.gameActive = true;

        GameMod.LOGGER.info("[GameMod] LAUNCH: spawn=({},{}) radius={} border={}",
                GameSettings.spawnX, GameSettings.spawnZ,
                GameSettings.spawnRadius, GameSettings.gameBorderSize);

        // The border is centred on the configured spawn point and resized to gameBorderSize.
        // stopGame later resets only the size, so this centre stays after the game.
        class_2784 border = overworld.method_8621();
        border.method_11978(GameSettings.spawnX, GameSettings.spawnZ);
        border.method_11969(GameSettings.gameBorderSize);

        // Freeze seconds are turned into ticks at 20 per second, so the maximum of 60 seconds
        // gives 1200, and 0 skips the freeze effects altogether.
        int freezeTicks = GameSettings.teleportFreezeSeconds * 20;

        // Each player gets its own randomPos call, so players land at separate random points
        // within spawnRadius of the spawn.
        for (class_3222 p : server.method_3760().method_14571()) {
            double[] pos = randomPos(overworld);
            p.method_61275(new class_5454(overworld,
                    new class_243(pos[0], pos[1], pos[2]),
                    class_243.field_1353, 0, 0,
                    class_5454.field_52245));
            p.method_7336(class_1934.field_9215);
            p.method_6016(class_1294.field_5909);
            p.method_6016(class_1294.field_5913);

            if (freezeTicks > 0) {
                p.method_6092(new class_1293(class_1294.field_5909, freezeTicks,  9, false, false, true));
                p.method_6092(new class_1293(class_1294.field_5913, freezeTicks, -10, false, false, false));
            }

            // The freeze note is the same for every player and is empty when freezeTicks is 0.
            String freeze = freezeTicks > 0
                    ? "  §eFrozen for §c" + GameSettings.teleportFreezeSeconds + "s§e!"
                    : "";
            p.method_7353(class_2561.method_43470("§6[Game] §a§lFight!§r" + freeze), false);
        }
    }

    // ── Settings handlers ─────────────────────────────────────────────────────

    private static int listSettings(class_2168 src) {
        // Border is cast to int only for display, so a stored 150.7 shows as 150. The three timing
        // values go through PhaseManager.fmt, as in the start summary.
        src.method_9226(() -> class_2561.method_43470(
            "§6§l━━━ GameMod Settings ━━━" +
            "\n§e Display:   §f" + (GameSettings.useBossBar ? "Boss Bar" : "Action Bar") +
            "\n§e Spawn:     §f" + fmtXZ(GameSettings.spawnX, GameSettings.spawnZ) +
            "\n§e Radius:    §f" + GameSettings.spawnRadius + " blocks" +
            "\n§e Border:    §f" + (int)GameSettings.gameBorderSize + " blocks" +
            "\n§e Freeze:    §f" + GameSettings.teleportFreezeSeconds + "s" +
            "\n§6§l── Timing ──────────────────" +
            "\n§e Warmup:    §f" + PhaseManager.fmt(GameSettings.warmupSeconds) + " §7(lobby countdown)" +
            "\n§e Game time: §f" + PhaseManager.fmt(GameSettings.gameDurationSeconds) + " §7(countdown before teleport)" +
            "\n§e Warning:   §f" + PhaseManager.fmt(GameSettings.warningSeconds) + " §7(urgent end phase)" +
            "\n§7Teleport fires when game-time countdown hits §c0§7."),
            false);
        return 1;
    }

    /**
     * Each setter below follows the same order: write the GameSettings field, call save() so the
     * change is persisted at once, then report the new value.
     */
    private static int setDisplay(class_2168 src, boolean useBossBar) {
        GameSettings.useBossBar = useBossBar;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Display → §e" + (useBossBar ? "Boss Bar" : "Action Bar")), true);
        return 1;
    }

    private static int setSpawnHere(class_2168 src) {
        // Only a player source supplies the position, and its two coordinates are stored
        // unrounded. From any other source the spawn is left unchanged and the command returns 0.
        if (src.method_9228() instanceof class_3222 player) {
            GameSettings.spawnX = player.method_23317();
            GameSettings.spawnZ = player.method_23321();
            GameSettings.save();
            src.method_9226(() -> class_2561.method_43470(
                "§a[GameMod] Spawn → §e" + fmtXZ(GameSettings.spawnX, GameSettings.spawnZ)), true);
            return 1;
        }
        src.method_9226(() -> class_2561.method_43470("§c[GameMod] Must be run by a player."), false);
        return 0;
    }

    /**
     * doubleArg() here has no range, so any coordinates are stored as given; fmtXZ shows them to
     * one decimal.
     */
    private static int setSpawnXZ(class_2168 src, double x, double z) {
        GameSettings.spawnX = x; GameSettings.spawnZ = z;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Spawn → §e" + fmtXZ(x, z)), true);
        return 1;
    }

    /**
     * No check is needed here because the Brigadier range keeps r between 0 and 10000. A value of
     * 0 makes randomPos put everyone on the spawn column.
     */
    private static int setRadius(class_2168 src, int r) {
        GameSettings.spawnRadius = r;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Radius → §e" + r + " blocks"), true);
        return 1;
    }

    private static int setBorder(class_2168 src, double size) {
        // The stored size keeps its fraction, and only the confirmation truncates it, as
        // listSettings does.
        GameSettings.gameBorderSize = size;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Border → §e" + (int)size + " blocks"), true);
        return 1;
    }

    private static int setWarmup(class_2168 src, String input) {
        // A negative result from parseTime means bad input, so the setting is left as it was and
        // badTime returns 0. Zero is accepted and reported as disabling the warmup.
        long s = parseTime(input);
        if (s < 0) return badTime(src);
        GameSettings.warmupSeconds = s;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            s == 0 ? "§a[GameMod] Warmup disabled."
                   : "§a[GameMod] Warmup → §e" + PhaseManager.fmt(s)), true);
        return 1;
    }

    private static int setGameTime(class_2168 src, String input) {
        long s = parseTime(input);
        // Zero is allowed here too, and the confirmation reports it as an instant teleport with no
        // game countdown.
        if (s < 0) return badTime(src);
        GameSettings.gameDurationSeconds = s;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            s == 0 ? "§a[GameMod] Game countdown disabled — teleport is instant."
                   : "§a[GameMod] Game countdown → §e" + PhaseManager.fmt(s)), true);
        return 1;
    }

    private static int setWarning(class_2168 src, String input) {
        long s = parseTime(input);
        if (s < 0) return badTime(src);
        GameSettings.warningSeconds = s;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            s == 0 ? "§a[GameMod] Warning phase disabled."
                   : "§a[GameMod] Warning phase → last §e" + PhaseManager.fmt(s)), true);
        return 1;
    }

    private static int setFreeze(class_2168 src, int secs) {
        // No parsing is needed because the Brigadier range limits secs to 0 through 60. A value of
        // 0 makes launchGame skip the freeze.
        GameSettings.teleportFreezeSeconds = secs;
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            secs == 0 ? "§a[GameMod] Freeze disabled."
                      : "§a[GameMod] Freeze → §e" + secs + "s"), true);
        return 1;
    }

    private static int resetSettings(class_2168 src) {
        // Defaults are restored in memory first and then saved, so the reset also replaces
        // whatever save() last wrote.
        GameSettings.resetDefaults();
        GameSettings.save();
        src.method_9226(() -> class_2561.method_43470(
            "§a[GameMod] Settings reset to defaults."), true);
        return 1;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static double[] randomPos(class_3218 world) {
        double cx = GameSettings.spawnX;
        double cz = GameSettings.spawnZ;
        int r = GameSettings.spawnRadius;
        double x, z;
        // With a positive radius the point is drawn by angle and distance. Taking the square root
        // of the uniform draw spreads points evenly over the disk's area instead of crowding the
        // centre. For r = 100, a draw of 0.25 gives distance 50 and 0.81 gives 90, so half the
        // points fall beyond about 71 blocks.
        if (r > 0) {
            double angle = Math.random() * 2 * Math.PI;
            double dist  = Math.sqrt(Math.random()) * r;
            x = cx + Math.cos(angle) * dist;
            z = cz + Math.sin(angle) * dist;
        } else {
            // With radius 0 every player gets the same point, offset by half a block so that a
            // whole-number spawn lands mid-column.
            x = cx + 0.5;
            z = cz + 0.5;
        }
        // Only the looked-up position's Y is used. The returned X and Z stay the unrounded values
        // drawn above.
        class_2338 top = world.method_8598(class_2902.class_2903.field_13203,
                new class_2338((int)Math.floor(x), 0, (int)Math.floor(z)));
        // Y is one above the Y of the position looked up for the column. The column is the one that
        // holds the point, so 12.8 lies in column 12 and -3.6 in column -4.
        return new double[]{ x, top.method_10264() + 1.0, z };
    }

    /** Parses "30s" / "5m" / "1h" / "0" — returns seconds, or -1 on bad input. */
    public static long parseTime(String input) {
        // Null or blank input, and anything shorter than two characters after trimming, is
        // rejected. The bare 0 is the one exception, which is why it is checked first.
        if (input == null || input.isBlank()) return -1;
        // Lower-casing makes 5M and 5m the same, and trimming drops surrounding spaces.
        String t = input.trim().toLowerCase();
        if (t.equals("0")) return 0;
        if (t.length() < 2) return -1;
        // The last character is the unit and the rest must parse as a long. So 90s gives 90, 5m
        // gives 300 and 2h gives 7200. 1.5m fails parsing and 5d reaches the default, and both
        // return -1. Long.parseLong also accepts a leading plus, so +5m gives 300.
        String unit = t.substring(t.length() - 1);
        long amount;
        try { amount = Long.parseLong(t.substring(0, t.length() - 1)); }
        catch (NumberFormatException e) { return -1; }
        // A negative amount such as -5m is rejected, which keeps -1 free to mean bad input.
        if (amount < 0) return -1;
        return switch (unit) {
            case "s" -> amount;
            case "m" -> amount * 60;
            case "h" -> amount * 3600;
            default  -> -1;
        };
    }

    /**
     * Returns 0 so the command counts as failed, with the setting untouched by the caller.
     */
    private static int badTime(class_2168 src) {
        src.method_9226(() -> class_2561.method_43470(
            "§c[GameMod] Bad time format. Examples: §e10s §7· §e5m §7· §e1h §7· §e0s"), false);
        return 0;
    }

    /**
     * String.format without a locale uses the JVM's default locale for the decimal separator.
     * Where that is a point, 12.34 and -4 show as X=12.3  Z=-4.0.
     */
    private static String fmtXZ(double x, double z) {
        return String.format("X=%.1f  Z=%.1f", x, z);
    }

    /**
     * The text is built once, and the same object is sent to each player listed at the moment of
     * the call.
     */
    private static void broadcast(MinecraftServer server, String msg) {
        class_2561 t = class_2561.method_43470(msg);
        server.method_3760().method_14571().forEach(p -> p.method_7353(t, false));
    }
}
