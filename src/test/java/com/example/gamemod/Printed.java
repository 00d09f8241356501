/*
 * Captures everything written to System.out while an action runs: it swaps in a UTF-8 stream over
 * a byte buffer and restores the old stream in finally, even if the action throws.
 */
package com.example.gamemod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** What the stand-in host prints while an action runs. */
final class Printed {
    private Printed() {
    }

    static String during(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
