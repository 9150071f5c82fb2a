/*
 * Drives the world border over the life of a server. On start it applies the configured initial
 * size, each server tick counts toward a periodic shrink, and DeathEventHandler and LifeItem call
 * in to grow or shrink the border. The three border moves go through method_11957 with the same
 * configured duration and are clamped: shrinks stop at 1 block and growth stops at maxBorderSize.
 * Shared state lives in the single instance captured in onInitialize and reached through
 * getInstance. server stays null until SERVER_STARTED fires, so the death and life-item methods
 * return early before then.
 */
package com.jaldeza.bordermod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BorderMod implements ModInitializer {
    public static final String MOD_ID = "bordermod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static BorderMod instance;
    private MinecraftServer server;
    private BorderConfig config;
    /**
     * This counts periodic shrinks since the last player death, not real days. It is added to
     * every periodic shrink amount, and expandBorderOnDeath zeroes it through
     * resetDaysWithoutDeath.
     */
    private int daysWithoutDeath = 0;
    private int tickCounter = 0;
    private int shrinkIntervalTicks;

    @Override
    public void onInitialize() {
        instance = this;
        
        // Load configuration
        config = BorderConfig.load();
        // Converts seconds to server ticks at 20 ticks per second, so the default of 1200 seconds
        // gives 24000 ticks between shrinks.
        shrinkIntervalTicks = config.borderShrinkIntervalSeconds * 20;
        
        LOGGER.info("BorderMod initialized with config: initial size={}, shrink amount={}", 
                    config.initialBorderSize, config.dailyShrinkAmount);

        // Register items FIRST
        ModItems.register();

        // Register server events
        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);

        // Register death event handler
        DeathEventHandler.register();
        
        // Register tab list handler
        PlayerTabListHandler.register();
    }

    private void onServerStarted(MinecraftServer server) {
        this.server = server;
        
        // Set initial border size
        class_3218 overworld = server.method_30002();
        if (overworld != null) {
            class_2784 border = overworld.method_8621();
            border.method_11969(config.initialBorderSize);
            LOGGER.info("Set initial world border size to {}", config.initialBorderSize);
        }

        // Initialize life system
        LifeSystem.initialize(server);
    }

    private void onServerTick(MinecraftServer server) {
        // Only auto-shrink if interval is greater than 0
        if (config.borderShrinkIntervalSeconds <= 0) {
            return;
        }
        
        // The counter only advances when the interval is positive; a zero or negative
        // borderShrinkIntervalSeconds turns the periodic shrink off completely.
        tickCounter++;
        if (tickCounter >= shrinkIntervalTicks) {
            tickCounter = 0;
            shrinkBorder();
        }
    }

    private void shrinkBorder() {
        // When method_3788 returns 0 the whole step is skipped, including the counter update
        // below, so the counter does not climb during those intervals.
        if (server.method_3788() == 0) return;

        class_3218 overworld = server.method_30002();
        if (overworld == null) return;

        class_2784 border = overworld.method_8621();
        
        // Increment days without death and check if we should reset
        if (daysWithoutDeath < config.daysResetCycle) {
            // With daysResetCycle 7, the counter reads 1, 2 … 7 over successive shrinks, the else
            // branch drops it to 0 on the eighth, and then it climbs again.
            daysWithoutDeath++;
        } else {
            daysWithoutDeath = 0;
        }

        // Calculate shrink amount (increases with days without death)
        double shrinkAmount = config.dailyShrinkAmount + daysWithoutDeath;
        double currentSize = border.method_11965();
        // With the defaults, the third shrink since a death has a counter of 3, so the border
        // loses 2 + 3 = 5 blocks, for example going from 6000 to 5995.
        double newSize = Math.max(currentSize - shrinkAmount, 1.0); // Minimum 1 block border

        // Set border shrink over configured duration
        long shrinkDurationMillis = config.borderShrinkDurationSeconds * 1000L;
        // Moves from the current size to the new size over the given milliseconds, rather than jumping.
        border.method_11957(currentSize, newSize, shrinkDurationMillis);

        LOGGER.info("Border shrinking by {} blocks over {} seconds. New size: {} (days without death: {})", 
                    shrinkAmount, config.borderShrinkDurationSeconds, newSize, daysWithoutDeath);
    }

    public void resetDaysWithoutDeath() {
        daysWithoutDeath = 0;
        LOGGER.info("Days without death counter reset");
    }

    public void expandBorderOnDeath() {
        if (server == null) return;
        
        class_3218 overworld = server.method_30002();
        if (overworld == null) return;

        class_2784 border = overworld.method_8621();
        double currentSize = border.method_11965();
        // At 5995 the target is min(6005, 6000) = 6000. At 6000 the border is asked to move from
        // 6000 to 6000, so growth stops at the cap while the step counter is still reset.
        double newSize = Math.min(currentSize + config.borderGrowthOnDeath, config.maxBorderSize);

        // Expand over the configured shrink duration
        long expandDurationMillis = config.borderShrinkDurationSeconds * 1000L;
        border.method_11957(currentSize, newSize, expandDurationMillis);

        LOGGER.info("Border expanded by {} blocks on death. New size: {}", 
                    config.borderGrowthOnDeath, newSize);
        
        // Also reset the days without death counter
        resetDaysWithoutDeath();
    }

    public void shrinkBorderOnLifeUse() {
        if (server == null) return;
        
        class_3218 overworld = server.method_30002();
        if (overworld == null) return;

        class_2784 border = overworld.method_8621();
        double currentSize = border.method_11965();
        // Unlike the periodic shrink, this uses the fixed borderShrinkOnLifeUse and skips both the
        // step counter and the method_3788 check; at 30 blocks the result is clamped to 1.
        double newSize = Math.max(currentSize - config.borderShrinkOnLifeUse, 1.0);

        // Shrink over the configured duration
        long shrinkDurationMillis = config.borderShrinkDurationSeconds * 1000L;
        border.method_11957(currentSize, newSize, shrinkDurationMillis);

        LOGGER.info("Border shrinking by {} blocks due to life item use. New size: {}", 
                    config.borderShrinkOnLifeUse, newSize);
    }

    public MinecraftServer getServer() {
        return server;
    }
    
    public BorderConfig getConfig() {
        return config;
    }

    public static BorderMod getInstance() {
        return instance;
    }
}
