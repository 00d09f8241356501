// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): prints what the player is
// shown and each change made to the player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    /** interactionManager */
    public final class_3225 field_13974 = new class_3225();
    /** 0, or 4 once the console made the player an operator (stand-in only) */
    public int permissionLevel;
    private final Map<String, class_1293> effects = new HashMap<>();

    public class_3222(MinecraftServer server, String name, double x, double y, double z) {
        super(server, name, x, y, z);
    }

    /** teleport */
    public void method_61275(class_5454 target) {
        x = target.pos().x();
        y = target.pos().y();
        z = target.pos().z();
        show("teleported to", String.format("%.1f %.1f %.1f", x, y, z));
    }

    /** changeGameMode */
    public boolean method_7336(class_1934 gameMode) {
        if (field_13974.gameMode == gameMode) return false;
        field_13974.gameMode = gameMode;
        show("game mode:", gameMode.toString());
        return true;
    }

    /** removeStatusEffect */
    public boolean method_6016(String effect) {
        if (effects.remove(effect) == null) return false;
        show("effect removed:", effect);
        return true;
    }

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        show("effect added:", effect.effect() + " for " + effect.duration() + " ticks, amplifier " + effect.amplifier());
        return true;
    }

    /** sendMessage: to the chat, or to the action bar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        show(overlay ? "action bar:" : "chat:", message.plain());
    }

    void show(String what, String detail) {
        MinecraftServer.print(name, what + " " + detail);
    }
}
