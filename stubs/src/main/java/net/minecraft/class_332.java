// Stand-in for Minecraft's DrawContext (intermediary class_332): prints each draw call.
package net.minecraft;

import java.util.function.Function;

public class class_332 {

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill (%d, %d) to (%d, %d) #%08X%n", x1, y1, x2, y2, color);
    }

    /** drawTexture */
    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 id, int x, int y,
                             float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean registered = class_310.method_1551().method_1531().isRegistered(id);
        System.out.printf("texture %s at (%d, %d) %dx%d, %s%n", id, x, y, width, height,
                registered ? "registered" : "not registered");
    }

    /** Draws a line of text (stand-in name). */
    public void drawText(class_2561 text, int x, int y) {
        System.out.printf("text (%d, %d) %s%n", x, y, text.plain());
    }
}
