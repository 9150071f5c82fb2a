/*
 * Refreshes the tab list header and footer of every online player once every 20 server ticks. The
 * header shows the world border size in whole blocks; it is built once per refresh and shared by
 * all players. Each player's footer is built from LifeSystem.getLives and sent together with the
 * header in a class_2772.
 */
package com.jaldeza.bordermod;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2772;
import net.minecraft.class_2784;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerTabListHandler {
    
    /**
     * This counter is separate from BorderMod's; the two count their own END_SERVER_TICK callbacks
     * independently.
     */
    private static int tickCounter = 0;
    private static final int UPDATE_INTERVAL = 20; // Update once per second (20 ticks)

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(PlayerTabListHandler::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter >= UPDATE_INTERVAL) {
            tickCounter = 0;
            updateTabList(server);
        }
    }

    private static void updateTabList(MinecraftServer server) {
        // Get world border size information
        class_2784 border = server.method_30002().method_8621();
        // The size is shown with %.0f, which rounds half up to whole blocks, so 5997.5 shows as
        // 5998 and 5997.4 as 5997.
        double borderSize = border.method_11965();

        // Create a header with border size at the top
        class_2561 header = class_2561.method_43470("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            .method_27692(class_124.field_1063)
            .method_10852(class_2561.method_43470("Border Size: ").method_27692(class_124.field_1068))
            .method_10852(class_2561.method_43470(String.format("%.0f", borderSize))
                .method_27695(class_124.field_1060, class_124.field_1067))
            .method_10852(class_2561.method_43470(" blocks\n").method_27692(class_124.field_1068))
            .method_10852(class_2561.method_43470("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                .method_27692(class_124.field_1063));

        // Update each player's tab list individually with their custom footer
        for (class_3222 player : server.method_3760().method_14571()) {
            // The first time a player is seen, getLives can write the life file, so a tab refresh
            // may trigger a save.
            int lives = LifeSystem.getLives(player);
            
            // Prints one heart and a space per life, and Math.max keeps a negative count from
            // reaching repeat: 3 lives give three hearts, and 0 leaves the label with nothing
            // after it.
            class_2561 playerFooter = class_2561.method_43470("\n")
                .method_10852(class_2561.method_43470("Your Lives: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("❤ ".repeat(Math.max(0, lives)))
                    .method_27695(class_124.field_1061, class_124.field_1067));
            
            // Send custom header and footer to this specific player
            player.field_13987.method_14364(
                new class_2772(header, playerFooter)
            );
        }
    }
}
