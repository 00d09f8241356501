/*
 * Builds the mod's Cloth Config settings screen from the current GameSettings values and returns
 * it wrapped in LogoOverlayScreen, which draws the mod icon above it. Each entry's save consumer
 * writes its value back into a GameSettings field. The toggle, freeze and timing entries also call
 * save themselves, while the spawn and border entries rely on the builder's saving runnable,
 * GameSettings::save. Timing values are shown as text through PhaseManager.fmt and read back
 * through GameCommand.parseTime. The icon texture, once loaded, is shared by every screen built
 * here.
 */
package com.example.gamemod.client;

import com.example.gamemod.GameCommand;
import com.example.gamemod.GameSettings;
import com.example.gamemod.PhaseManager;

import java.io.InputStream;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class GameSettingsScreen {

    private static final class_2960 LOGO_ID =
            class_2960.method_60655("gamemod", "icon");
    /**
     * Set only after the texture has been handed over, so a missing or unreadable icon is tried
     * again on the next create, and the overlay skips drawing it meanwhile.
     */
    private static boolean logoLoaded = false;

    public static class_437 create(class_437 parent) {
        ensureLogoLoaded();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("  ⚔  GameMod Settings"))
                .setSavingRunnable(GameSettings::save);

        ConfigEntryBuilder eb = builder.entryBuilder();

        // ── Display ───────────────────────────────────────────────────────────
        ConfigCategory display = builder.getOrCreateCategory(class_2561.method_43470("✦ Display"));
        display.addEntry(eb.startBooleanToggle(class_2561.method_43470("Use Boss Bar"), GameSettings.useBossBar)
                .setDefaultValue(false)
                .setTooltip(
                        class_2561.method_43470("§aON  §7→ countdown in a boss bar at the top"),
                        class_2561.method_43470("§cOFF §7→ countdown in the action bar above the hotbar")
                )
                .setSaveConsumer(val -> { GameSettings.useBossBar = val; GameSettings.save(); })
                .build());

        // ── Spawn ─────────────────────────────────────────────────────────────
        ConfigCategory spawn = builder.getOrCreateCategory(class_2561.method_43470("✦ Spawn"));
        spawn.addEntry(eb.startDoubleField(class_2561.method_43470("Spawn X"), GameSettings.spawnX)
                .setDefaultValue(0.0)
                .setTooltip(class_2561.method_43470("X of the arena centre. Use /game settings spawn here in-game."))
                .setSaveConsumer(val -> GameSettings.spawnX = val)
                .build());
        spawn.addEntry(eb.startDoubleField(class_2561.method_43470("Spawn Z"), GameSettings.spawnZ)
                .setDefaultValue(0.0)
                .setTooltip(class_2561.method_43470("Z of the arena centre. Y is always the terrain surface."))
                .setSaveConsumer(val -> GameSettings.spawnZ = val)
                .build());
        // The slider limits the radius to 0..500 here, although GameSettings itself accepts any
        // int that is loaded from the file.
        spawn.addEntry(eb.startIntSlider(class_2561.method_43470("Scatter Radius (blocks)"), GameSettings.spawnRadius, 0, 500)
                .setDefaultValue(0)
                .setTooltip(
                        class_2561.method_43470("Each player is placed at a random point within this radius."),
                        class_2561.method_43470("§e0 §7= everyone lands on the exact centre.")
                )
                .setSaveConsumer(val -> GameSettings.spawnRadius = val)
                .build());
        spawn.addEntry(eb.startIntSlider(class_2561.method_43470("Freeze Duration (seconds)"),
                        GameSettings.teleportFreezeSeconds, 0, 60)
                .setDefaultValue(5)
                .setTooltip(
                        class_2561.method_43470("Slowness X applied to players after teleport."),
                        class_2561.method_43470("§e0 §7= no freeze.")
                )
                .setSaveConsumer(val -> { GameSettings.teleportFreezeSeconds = val; GameSettings.save(); })
                .build());

        // ── World Border ──────────────────────────────────────────────────────
        ConfigCategory border = builder.getOrCreateCategory(class_2561.method_43470("✦ World Border"));
        // setMin and setMax bound the typed value to 2..60,000,000, and the upper bound equals the
        // default border size.
        border.addEntry(eb.startDoubleField(class_2561.method_43470("Game Border (blocks)"), GameSettings.gameBorderSize)
                .setDefaultValue(200.0).setMin(2.0).setMax(60_000_000.0)
                .setTooltip(class_2561.method_43470("Diameter set when players are teleported."))
                .setSaveConsumer(val -> GameSettings.gameBorderSize = val)
                .build());
        border.addEntry(eb.startDoubleField(class_2561.method_43470("Default Border (blocks)"), GameSettings.defaultBorderSize)
                .setDefaultValue(60_000_000.0).setMin(2.0).setMax(60_000_000.0)
                .setTooltip(class_2561.method_43470("Diameter restored when the game ends."))
                .setSaveConsumer(val -> GameSettings.defaultBorderSize = val)
                .build());

        // ── Timing ────────────────────────────────────────────────────────────
        ConfigCategory timing = builder.getOrCreateCategory(class_2561.method_43470("✦ Timing"));

        // The initial text is the formatted duration, because fmt joins hours, minutes and seconds
        // and drops the zero parts: 30 seconds shows as "30s" and 90 seconds as "1m 30s".
        timing.addEntry(eb.startStrField(
                        class_2561.method_43470("Phase 1 — Warmup"),
                        GameSettings.warmupSeconds > 0 ? PhaseManager.fmt(GameSettings.warmupSeconds) : "0s")
                .setDefaultValue("30s")
                .setTooltip(
                        class_2561.method_43470("§bPhase 1§7: Lobby countdown shown before Phase 2 starts."),
                        class_2561.method_43470("§7Players are NOT teleported during this phase."),
                        class_2561.method_43470("§e0s §7= skip warmup."),
                        class_2561.method_43470("§7Format: §e30s §7· §e2m §7· §e0s")
                )
                .setSaveConsumer(val -> {
                    // A null field is treated as "0s", and surrounding whitespace is trimmed
                    // before parsing.
                    long s = GameCommand.parseTime(val == null ? "0s" : val.trim());
                    // Only a non-negative result is stored, so text for which parseTime returns a
                    // negative value keeps the previous warmup and is not saved.
                    if (s >= 0) { GameSettings.warmupSeconds = s; GameSettings.save(); }
                })
                .build());

        timing.addEntry(eb.startStrField(
                        class_2561.method_43470("Phase 2 — Game Countdown"),
                        GameSettings.gameDurationSeconds > 0 ? PhaseManager.fmt(GameSettings.gameDurationSeconds) : "0s")
                .setDefaultValue("1h")
                .setTooltip(
                        class_2561.method_43470("§bPhase 2§7: Main game countdown. Players are §cNOT§7 teleported yet."),
                        class_2561.method_43470("§7When this hits §c0 §7→ players are teleported and the border is set."),
                        class_2561.method_43470("§7Format: §e1h §7· §e30m §7· §e10m §7· §e0s")
                )
                .setSaveConsumer(val -> {
                    long s = GameCommand.parseTime(val == null ? "0s" : val.trim());
                    // Same rule as the warmup field: a negative parse result leaves
                    // gameDurationSeconds unchanged. A stored 0 makes PhaseManager finish
                    // immediately where Phase 2 would begin.
                    if (s >= 0) { GameSettings.gameDurationSeconds = s; GameSettings.save(); }
                })
                .build());

        timing.addEntry(eb.startStrField(
                        class_2561.method_43470("Phase 3 — Warning"),
                        GameSettings.warningSeconds > 0 ? PhaseManager.fmt(GameSettings.warningSeconds) : "0s")
                .setDefaultValue("20s")
                .setTooltip(
                        class_2561.method_43470("§bPhase 3§7: Urgent warning shown for the last N seconds of Phase 2."),
                        class_2561.method_43470("§7Displays flashing §c⚠ TELEPORTING IN Xs ⚠§7 to all players."),
                        class_2561.method_43470("§e0s §7= no warning phase."),
                        class_2561.method_43470("§7Format: §e20s §7· §e30s §7· §e1m §7· §e0s")
                )
                .setSaveConsumer(val -> {
                    long s = GameCommand.parseTime(val == null ? "0s" : val.trim());
                    // A stored value of 0 disables the switch to Phase 3, since PhaseManager
                    // enters WARNING only when warningSeconds is greater than 0.
                    if (s >= 0) { GameSettings.warningSeconds = s; GameSettings.save(); }
                })
                .build());

        // The caller receives the wrapper, not the Cloth Config screen, so the logo is drawn on
        // every frame of the settings UI.
        return new LogoOverlayScreen(builder.build());
    }

    private static void ensureLogoLoaded() {
        if (logoLoaded) return;
        // The icon is read from the mod's own classpath resources; a null stream means the file is
        // not packaged, and the method then returns with logoLoaded still false.
        try (InputStream is = GameSettingsScreen.class.getResourceAsStream("/assets/gamemod/icon.png")) {
            if (is == null) return;
            class_1011 image = class_1011.method_4309(is);
            class_1043 texture = new class_1043(image);
            // The decoded image becomes a texture that is handed to the client under LOGO_ID, the
            // identifier the overlay later draws from.
            class_310.method_1551().method_1531().method_4616(LOGO_ID, texture);
            logoLoaded = true;
        } catch (Exception ignored) {}
    }

    // ── Logo overlay (drawn after Cloth Config to stay on top) ───────────────

    @Environment(EnvType.CLIENT)
    static class LogoOverlayScreen extends class_437 {
        /**
         * The Cloth Config screen that this wrapper delegates layout and input to; the wrapper
         * itself only adds the logo.
         */
        private final class_437 inner;

        LogoOverlayScreen(class_437 inner) {
            super(class_2561.method_43473());
            this.inner = inner;
        }

        // The overlay stays the current screen: the inner screen is initialised in place and gets the
        // input through the forwarded children.
        @Override protected void method_25426() { inner.method_25423(field_22787, field_22789, field_22790); }
        /**
         * Delegates so that the wrapper answers this query exactly as the inner screen does.
         */
        @Override public boolean method_25421() { return inner.method_25421(); }
        @Override public List<? extends class_364> method_25396() { return inner.method_25396(); }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            // The inner screen is rendered first, so the icon and its backing, which are drawn
            // afterwards, land on top of it.
            inner.method_25394(ctx, mouseX, mouseY, delta);
            if (logoLoaded) {
                // The icon is 52 units square at (8,6), and the backing rectangle reaches 3 units
                // past it on each side, from (5,3) to (63,61).
                int s  = 52;
                int px = 8, py = 6;
                ctx.method_25294(px - 3, py - 3, px + s + 3, py + s + 3, 0x66000000);
                ctx.method_25290(class_1921::method_62277, LOGO_ID,
                        px, py, 0f, 0f, s, s, s, s);
            }
        }
    }
}
