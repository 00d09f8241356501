// Stand-in for Minecraft's NativeImage (intermediary class_1011): a decoded image's size.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public record class_1011(int width, int height) {

    /** read: decodes a PNG */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
