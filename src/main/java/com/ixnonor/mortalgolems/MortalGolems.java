package com.ixnonor.mortalgolems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mortal Golems — Fabric Mod
 *
 * Makes Iron Golems mortal:
 * - Can drown
 * - Slowly age and lose HP over time
 */
public class MortalGolems implements ModInitializer {

	public static final String MOD_ID = "mortal_golems";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Calling get() here loads the config at startup, and writes a default file if no usable
		// one exists.
		MortalGolemsConfig config = MortalGolemsConfig.get();
		LOGGER.info("[Mortal Golems] Mod loaded. Iron Golems are now mortal.");
		// If damage per day is zero or negative, the lifespan estimate is infinite and prints as
		// "Infinity".
		LOGGER.info("[Mortal Golems] Config: damage/day={}, catch-up={}d, lifespan~{}d",
				config.damagePerDay, config.maxCatchupDays,
				String.format("%.0f", config.estimatedLifespanDays()));

		// Register commands
		CommandRegistrationCallback.EVENT.register(MortalGolemsCommand::register);
		LOGGER.info("[Mortal Golems] Command /mortalgolems registered.");
	}
}
