// Stand-in for Minecraft's ServerBossBar (intermediary class_3213): a visible bar is printed for each of
// its players as it is handed to them.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    /** setVisible */
    public void method_14091(boolean visible) {
        this.visible = visible;
    }

    /** clearPlayers */
    public void method_14094() {
        players.forEach(p -> p.show("boss bar:", "hidden"));
        players.clear();
    }

    /** addPlayer */
    public void method_14088(class_3222 player) {
        players.add(player);
        if (visible) player.show("boss bar:", String.format("%s | %.0f%% | %s | %s",
                name.plain(), percent * 100, color, style));
    }
}
