/*
 * Holds the tunable numbers for border size, shrink timing and lives, and reads and writes them as
 * pretty-printed JSON in config/bordermod.json. load is the entry point. It parses the file when
 * it exists. When the file is missing, or reading or parsing fails, it falls back to
 * createDefault, which also writes the defaults to disk, so a file that cannot be parsed is
 * replaced by defaults.
 */
package com.jaldeza.bordermod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class BorderConfig {
    /**
     * These initial values also cover keys missing from the JSON, because Gson builds the object
     * through the implicit no-argument constructor before it fills in the keys it finds.
     */
    public double initialBorderSize = 6000.0;
    public double dailyShrinkAmount = 2.0;
    public double borderGrowthOnDeath = 10.0;
    public double maxBorderSize = 6000.0;
    /**
     * This counts shrink steps, not calendar days: BorderMod raises its counter once per periodic
     * shrink and drops it to 0 once it has reached this value.
     */
    public int daysResetCycle = 7;
    public int borderShrinkIntervalSeconds = 1200; // 20 minutes
    public int borderShrinkDurationSeconds = 5;
    public double borderShrinkOnLifeUse = 50.0;
    public int startingLives = 3;
    public int maxLives = 10;
    public int reviveAnchorMaxUses = 5;

    private static final File CONFIG_FILE = new File("config/bordermod.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static BorderConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                BorderConfig config = GSON.fromJson(reader, BorderConfig.class);
                // fromJson gives null for an empty file, which is then handled like a missing one.
                if (config == null) {
                    return createDefault();
                }
                BorderMod.LOGGER.info("Loaded configuration from {}", CONFIG_FILE.getPath());
                return config;
            } catch (IOException | JsonParseException e) {
                BorderMod.LOGGER.error("Failed to load config, using defaults", e);
                return createDefault();
            }
        } else {
            return createDefault();
        }
    }

    private static BorderConfig createDefault() {
        BorderConfig config = new BorderConfig();
        config.save();
        BorderMod.LOGGER.info("Created default configuration at {}", CONFIG_FILE.getPath());
        return config;
    }

    public void save() {
        try {
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            BorderMod.LOGGER.error("Failed to save config", e);
        }
    }
}
