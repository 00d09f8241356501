// Stand-in for Minecraft's DamageSource (intermediary class_1282): what killed an entity.
package net.minecraft;

public record class_1282(String cause) {
}
