/*
 * Handles every living entity death after it happens, but acts only when the entity is a
 * class_3222. It takes one life through LifeSystem, then either marks the player as permanently
 * dead and announces this to the server, or tells the player how many lives remain. In both cases
 * the border then grows through BorderMod.expandBorderOnDeath, which also resets the shrink step
 * counter.
 */
package com.jaldeza.bordermod;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DeathEventHandler {

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register(DeathEventHandler::onEntityDeath);
    }

    private static void onEntityDeath(class_1309 entity, class_1282 damageSource) {
        if (entity instanceof class_3222 player) {
            int livesRemaining = LifeSystem.removeLife(player);
            
            // removeLife never goes below 0, so this branch runs when the last life has just been
            // lost, and again on every later death of a player who is already at 0.
            if (livesRemaining <= 0) {
                // Permanent death--set spectator mode
                LifeSystem.setPermanentDeath(player, true);
                player.method_7336(class_1934.field_9219);
                
                // Broadcast permanent death message
                BorderMod.getInstance().getServer().method_3760().method_43514(
                    class_2561.method_43470(player.method_5477().getString() + " has permanently died and is now a spectator!")
                        .method_27695(class_124.field_1061, class_124.field_1067),
                    false
                );
                
                BorderMod.LOGGER.info("Player {} permanently died (0 lives remaining)", 
                    player.method_5477().getString());
            } else {
                // Send message to player about remaining lives
                player.method_7353(
                    class_2561.method_43470("You have " + livesRemaining + " lives remaining!")
                        .method_27692(class_124.field_1054),
                    false
                );
                
                BorderMod.LOGGER.info("Player {} died. Lives remaining: {}", 
                    player.method_5477().getString(), livesRemaining);
            }
            
            // Expand border
            BorderMod mod = BorderMod.getInstance();
            if (mod != null) {
                mod.expandBorderOnDeath();
            }
        }
    }
}
