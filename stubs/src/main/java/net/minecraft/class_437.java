// Stand-in for Minecraft's Screen (intermediary class_437).
package net.minecraft;

import java.util.List;

public abstract class class_437 {
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;

    protected class_437(class_2561 title) {
    }

    /** init(client, width, height): keeps them, then calls init() */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** shouldCloseOnEsc */
    public boolean method_25421() {
        return true;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** children */
    public List<? extends class_364> method_25396() {
        return List.of();
    }
}
