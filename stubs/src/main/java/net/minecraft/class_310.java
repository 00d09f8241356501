// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the current screen and the
// texture manager of an 854 x 480 window.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1060 textureManager = new class_1060();
    /** the screen shown now, or null (stand-in name) */
    public class_437 currentScreen;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** setScreen: shows the screen and initialises it, as the client does */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.method_25423(this, 854, 480);
    }
}
