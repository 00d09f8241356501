/*
 * Drives whole games through the test host's console and its hand-ticked server, then checks the
 * printed log each call returns. Before each test, shortTimes stops any running game and applies
 * short times (2s warmup, 6s game countdown, 3s warning, 2s freeze) so that a full run fits in a
 * few hundred ticks. Tests also read the static state GameMod.gameActive and
 * PhaseManager.getPhase() directly. Those values are shared across tests, so every test relies on
 * that reset rather than on the order the tests run in.
 */
package com.example.gamemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1934;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameFlowTest {
    /**
     * Captures x, y and z of each "teleported to" line as non-space tokens; the scatter test
     * parses them as doubles.
     */
    private static final Pattern TELEPORT = Pattern.compile("teleported to (\\S+) (\\S+) (\\S+)");

    @BeforeEach
    void shortTimes() {
        // "game stop" comes first so a game left over from an earlier test ends before the
        // settings change. Spawn 100 -50 with radius 20 makes the scatter bound checkable.
        Host.console("game stop", "game settings reset", "game settings warmup 2s", "game settings gametime 6s",
                "game settings warning 3s", "game settings radius 20", "game settings border 60",
                "game settings spawn 100 -50", "game settings freeze 2");
    }

    /**
     * The scatter test walks this list in step with the teleport lines, matching one line per
     * player.
     */
    private static List<class_3222> players() {
        return Host.SERVER.method_3760().method_14571();
    }

    /** Ticks until the delayed stops of a finished game have run; returns what was printed. */
    private static String awaitDelayedStop() throws InterruptedException {
        StringBuilder out = new StringBuilder();
        // The delayed stop waits on wall-clock time, not ticks, so this ticks once every 50 ms
        // while a game is active, giving up after 100 rounds (about 5 seconds).
        for (int i = 0; i < 100 && GameMod.gameActive; i++) {
            Thread.sleep(50);
            out.append(Host.ticks(1));
        }
        // One more pause and tick let whatever the last stop scheduled run and print before the
        // output is returned.
        Thread.sleep(200);
        return out.append(Host.ticks(1)).toString();
    }

    @Test
    void startCountsDownThenScattersEveryPlayer() {
        // The second start lands during the warmup and must be refused with the phase name.
        String out = Host.console("game start", "game start");
        assertTrue(out.contains("Started! 2s warmup → 6s game countdown → 3s warning → TELEPORT"), out);
        assertTrue(out.contains("[Ann] action bar: ⏳ Game starting in 2s"), out);
        assertTrue(out.contains("Already running (WARMUP)"), out);

        // 40 ticks cover the 2s warmup at 20 ticks a second, which brings up the game countdown's
        // action bar.
        out = Host.ticks(40);
        assertTrue(out.contains("[Ben] action bar: ⏱ Game begins in 6s"), out);
        // 120 more ticks run through the countdown and the 3s warning up to the teleport.
        out = Host.ticks(120);
        assertTrue(out.contains("[Cat] chat: ⚠ TELEPORTING IN 3s! ⚠") && out.contains("[Cat] chat: ⚠ Teleporting in 1s! ⚠"), out);
        assertTrue(out.contains("[world border] centre 100.0 -50.0\n[world border] size 60.0"), out);
        // The freeze of 2s becomes 40 ticks of both effects.
        assertTrue(out.contains("[Ann] effect added: slowness for 40 ticks") && out.contains("[Ann] effect added: jump_boost for 40 ticks"), out);
        assertTrue(out.contains("[Ann] chat: [Game] Fight!  Frozen for 2s!"), out);
        Matcher teleport = TELEPORT.matcher(out);
        for (class_3222 p : players()) {
            assertTrue(teleport.find(), "every player is moved");
            // Offsets from the spawn 100,-50: z gets +50 because the spawn z is negative. For
            // example, 112, -34 gives dx 12, dz 16 and a hypot of 20, which is within the 20.1
            // bound.
            double dx = Double.parseDouble(teleport.group(1)) - 100, dz = Double.parseDouble(teleport.group(3)) + 50;
            assertTrue(Math.hypot(dx, dz) <= 20.1, teleport.group());
            assertEquals("65.0", teleport.group(2), "on the surface");
            assertEquals(class_1934.field_9215, p.field_13974.method_14257());
        }
        assertTrue(GameMod.gameActive);
        // Once the fight has begun, a start is refused with a different message from the one given
        // during the warmup.
        assertTrue(Host.console("game start").contains("A game is active"));
    }

    @Test
    void bossBarShowsTheCountdownByUrgency() {
        // With the boss bar chosen, its colour and style follow the phase. Its fill is the share
        // of the phase left: 1s of the 3s warning shows 33%.
        String out = Host.console("game settings display bossbar", "game start") + Host.ticks(160);
        assertTrue(out.contains("[Ann] boss bar: ⏳  Warmup — game starts in:  2s | 100% | blue | progress"), out);
        assertTrue(out.contains("[Ben] boss bar: ⏱  Game begins in:  6s | 100% | yellow | progress"), out);
        assertTrue(out.contains("[Cat] boss bar: ⚠  TELEPORTING IN  3s  ⚠ | 100% | red | notched"), out);
        assertTrue(out.contains("[Cat] boss bar: ⚠  TELEPORTING IN  1s  ⚠ | 33% | red | notched"), out);
        assertTrue(out.contains("[Cat] boss bar: hidden\n"), out);
        // The boss bar replaces the action bar, so no warmup action-bar line may appear.
        assertFalse(out.contains("action bar: ⏳"), out);
    }

    @Test
    void stopCancelsTheCountdownOrEndsTheGame() {
        String out = Host.console("game start") + Host.ticks(5) + Host.console("game stop");
        assertTrue(out.contains("[Ann] chat: [Game] Sequence cancelled!") && out.endsWith("[console] [GameMod] Sequence cancelled.\n"), out);
        // 200 ticks after the cancel is long enough for the whole countdown, yet nothing is
        // teleported.
        assertFalse(Host.ticks(200).contains("teleported"), "the cancelled countdown launches nothing");

        // Zero warmup and zero game time go straight to the fight. The kill takes effect on the
        // next tick.
        Host.console("game settings warmup 0", "game settings gametime 0", "game start", "kill Ben");
        Host.ticks(1);
        out = Host.console("game stop");
        // Stopping an active game restores the 60000000 border and puts the eliminated player back
        // into survival.
        assertTrue(out.contains("[world border] size 60000000.0") && out.contains("[Ben] game mode: survival")
                && out.contains("[Ben] chat: [Game] The game has ended!"), out);
        assertTrue(Host.console("game stop").contains("[console] [GameMod] Nothing is running."));
    }

    @Test
    void eliminationEndsInOneWinnerAndStopsByItself() throws InterruptedException {
        Host.console("game settings warmup 0", "game settings gametime 0", "game start");
        List<class_3222> all = players();
        // Every player except the first is killed, so the first is the only one left.
        for (class_3222 p : all.subList(1, all.size())) Host.console("kill " + p.method_5477().getString());
        String out = Host.ticks(1);
        String last = all.get(0).method_5477().getString();
        assertTrue(out.contains("[Ben] game mode: spectator\n[Ben] chat: ☠ Eliminated!"), out);
        assertTrue(out.contains("[Ann] chat: ⚔ " + last + " is the last one standing!"), out);
        assertFalse(out.contains("Draw"), out);

        // Killing the winner after the outcome is announced must not turn it into a draw or
        // announce it again.
        out = Host.console("kill " + last) + Host.ticks(1);
        assertFalse(out.contains("Draw") || out.contains("last one standing"), "the outcome stands: " + out);
        assertTrue(GameMod.gameActive, "the stop waits 3 seconds");

        out = awaitDelayedStop();
        assertFalse(GameMod.gameActive);
        assertTrue(out.contains("[world border] size 60000000.0") && out.contains("[Ben] game mode: survival"), out);
    }

    @Test
    void aStopAfterTheGameStoppedDoesNothing() throws InterruptedException {
        Host.console("game settings warmup 0", "game settings gametime 0", "game start");
        for (class_3222 p : players()) Host.console("kill " + p.method_5477().getString());
        Host.ticks(1);
        // The manual stop comes before the 3-second delayed stop of the finished game; its own
        // output is discarded.
        Host.console("game stop");
        String out = awaitDelayedStop();
        // The sleep waits past the 3-second delay. No border line after the manual stop shows that
        // the delayed stop did nothing.
        Thread.sleep(3200);
        out += Host.ticks(1);
        assertFalse(out.contains("world border"), out);
    }

    @Test
    void zeroTimesSkipTheirPhases() {
        String out = Host.console("game settings warmup 0", "game start");
        assertTrue(out.contains("Game begins in 6s") && !out.contains("Game starting"), out);
        // With game time 0, the 40 warmup ticks lead straight to the fight, with no countdown.
        out = Host.console("game stop", "game settings warmup 2s", "game settings gametime 0", "game start") + Host.ticks(40);
        assertTrue(out.contains("Fight!") && !out.contains("Game begins"), out);
        // With warning 0, the 6s countdown (120 ticks) ends in the fight without any teleport
        // warning.
        out = Host.console("game stop", "game settings warmup 0", "game settings gametime 6s", "game settings warning 0",
                "game start") + Host.ticks(120);
        assertTrue(out.contains("Fight!") && !out.contains("TELEPORTING"), out);
    }

    @Test
    void pregameTurnsToWarningWhenItsSecondsAreLeft() {
        // With no warmup, a 6s countdown and a 3s warning, the phase is still PREGAME after 40
        // ticks and becomes WARNING on the 41st.
        Host.console("game settings warmup 0", "game start");
        Host.ticks(40);
        assertEquals(PhaseManager.Phase.PREGAME, PhaseManager.getPhase());
        Host.ticks(1);
        assertEquals(PhaseManager.Phase.WARNING, PhaseManager.getPhase());
    }

    @Test
    void aPointLandsOnTheColumnThatHoldsIt() {
        // With radius 0 the point is the spawn itself. It lies in block column -4,-4, so the
        // player lands at that column's centre, -3.5, and above the placed block rather than at
        // the usual 65.0.
        String out = Host.console("setblock -4 70 -4", "game settings spawn -4 -4", "game settings radius 0",
                "game settings warmup 0", "game settings gametime 0", "game start");
        assertTrue(out.contains("[Ann] teleported to -3.5 72.0 -3.5"), out);
    }
}
