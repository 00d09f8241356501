// Stand-in for Minecraft's StatusEffects (intermediary class_1294): an effect is its id here.
package net.minecraft;

public class class_1294 {
    /** SLOWNESS */
    public static final String field_5909 = "slowness";
    /** JUMP_BOOST */
    public static final String field_5913 = "jump_boost";
}
