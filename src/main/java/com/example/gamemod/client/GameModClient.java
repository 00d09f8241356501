/*
 * Client-only entry point, kept off servers by @Environment, whose initializer only logs a line;
 * the settings screen is reached through ModMenuIntegration instead.
 */
package com.example.gamemod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class GameModClient implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("gamemod/client");

    @Override
    public void onInitializeClient() {
        // Settings screen is opened via Mod Menu (see ModMenuIntegration).
        LOGGER.info("[GameMod] Client initialised — settings screen available via ModMenu.");
    }
}
