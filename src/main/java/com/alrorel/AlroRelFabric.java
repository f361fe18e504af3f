/*
 * Mod entry point for initialization: it loads presets through PresetLoader first, then logs that
 * the mod is ready.
 */
package com.alrorel;

import com.alrorel.preset.PresetLoader;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlroRelFabric implements ModInitializer {

	public static final String MOD_ID = "alrorel";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		PresetLoader.load();
		LOGGER.info("AlroRel initialized");
	}
}
