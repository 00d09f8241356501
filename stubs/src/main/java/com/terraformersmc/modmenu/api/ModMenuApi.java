// Stand-in for Mod Menu's ModMenuApi: a "modmenu" entrypoint, asked for the mod's settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
