// Stand-in for Minecraft's TextureManager (intermediary class_1060): keeps what is registered.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    /** registerTexture */
    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
        System.out.println("texture registered: " + id + " " + texture.image().width() + "x" + texture.image().height());
    }

    /** Whether a texture is registered under the id (stand-in only). */
    public boolean isRegistered(class_2960 id) {
        return textures.containsKey(id);
    }
}
