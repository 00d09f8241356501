// Stand-in for Minecraft's Text (intermediary class_2561): a literal string with its § formatting codes.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    /** Text.literal */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** Text.empty */
    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public String getString() {
        return text;
    }

    /** The text as a screen shows it: without the § formatting codes (stand-in only). */
    public String plain() {
        return text.replaceAll("§.", "");
    }
}
