package com.ixnonor.mortalgolems;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration: Damage per day, max catch-up days, life expectancy.
 * Saved as JSON in config/mortal_golems.json.
 *
 * Default: 4 HP per day = ~25 days of life.
 */
public class MortalGolemsConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(MortalGolems.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = MortalGolems.MOD_ID + ".json";

    /**
     * Cached instance, created on the first get() and cleared by reload().
     */
    private static MortalGolemsConfig INSTANCE;

    /** HP lost per in-game day. */
    public float damagePerDay = 4.0f;

    /** Maximum consecutive days applied on catch-up. */
    public int maxCatchupDays = 5;

    /** Ticks between aging checks. Default: 20 (1 second). */
    public int checkIntervalTicks = 20;

    /** Enable fall damage. */
    public boolean enableFallDamage = true;

    /** Enable drowning. */
    public boolean enableDrowning = true;

    /** Enable daily aging/HP loss. */
    public boolean enableAging = true;

    /** Set when the file could not be read; not saved. */
    public transient boolean unreadable;

    public static MortalGolemsConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    private static MortalGolemsConfig load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(FILE_NAME);

        if (Files.exists(configFile)) {
            try {
                String json = Files.readString(configFile);
                // Fields missing from the JSON keep their initializer values, because Gson uses
                // the no-arg constructor.
                MortalGolemsConfig config = GSON.fromJson(json, MortalGolemsConfig.class);
                // Gson returns null for an empty file, which falls through to the defaults.
                if (config != null) {
                    LOGGER.info("[Mortal Golems] Config loaded from {}", configFile);
                    return config;
                }
            } catch (Exception e) {
                LOGGER.error("[Mortal Golems] Error reading config, using defaults", e);
                // Keep the broken file for the user to fix.
                MortalGolemsConfig config = new MortalGolemsConfig();
                config.unreadable = true;
                return config;
            }
        }

        // No usable config file: save with default values
        MortalGolemsConfig config = new MortalGolemsConfig();
        config.save();
        return config;
    }

    public void save() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(FILE_NAME);

        try {
            Files.writeString(configFile, GSON.toJson(this));
            LOGGER.info("[Mortal Golems] Config saved to {}", configFile);
        } catch (IOException e) {
            LOGGER.error("[Mortal Golems] Error saving config", e);
        }
    }

    /** Drop the cached config so the next get() reads the file again. */
    public static void reload() {
        INSTANCE = null;
    }

    /** Estimated life expectancy in days based on config. */
    public float estimatedLifespanDays() {
        // Assumes 100 HP: 4 HP per day gives 25 days.
        return damagePerDay > 0 ? 100.0f / damagePerDay : Float.POSITIVE_INFINITY;
    }
}
