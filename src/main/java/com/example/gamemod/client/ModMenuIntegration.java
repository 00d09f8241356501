/*
 * Lets Mod Menu open the settings: its factory passes Mod Menu's parent screen to
 * GameSettingsScreen.create.
 */
package com.example.gamemod.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Integrates GameMod with ModMenu.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // A new screen is built on every request, re-reading the current settings.
        return parent -> GameSettingsScreen.create(parent);
    }
}
