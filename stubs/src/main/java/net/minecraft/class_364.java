// Stand-in for Minecraft's Element (intermediary class_364): what a screen's children are. The two
// members are the stand-in client's input: it finds an element by its label and hands it the typed
// text (a button takes it as a press).
package net.minecraft;

public interface class_364 {
    String inputLabel();

    void input(String text);
}
