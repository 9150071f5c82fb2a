/*
 * An item a player uses to regain one life, at the cost of shrinking the world border. Lives,
 * border and stack change only when method_8608 is false. The player's count is checked against
 * maxLives, and on success LifeSystem.addLife, BorderMod.shrinkBorderOnLifeUse and a one-item
 * decrement of the held stack run in that order.
 */
package com.jaldeza.bordermod;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class LifeItem extends class_1792 {
    public LifeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // When method_8608 is true, the method returns field_5812 at once, so lives, border and
        // stack change only in the other branch.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        if (user instanceof class_3222 player) {
            int currentLives = LifeSystem.getLives(player);
            int maxLives = BorderMod.getInstance().getConfig().maxLives;

            // With maxLives 10, a player at 10 is refused and keeps the item, while a player at 9
            // goes to 10. The getLives call above also creates a record with startingLives for a
            // player seen for the first time.
            if (currentLives >= maxLives) {
                // Already at max lives, don't consume item
                player.method_7353(
                    class_2561.method_43470("You already have maximum lives (" + maxLives + ")!")
                        .method_27692(class_124.field_1054),
                    false
                );
                return class_1269.field_5814;
            }

            // Restore a life
            LifeSystem.addLife(player);

            // Shrink the border by configured amount
            BorderMod.getInstance().shrinkBorderOnLifeUse();

            int newLives = LifeSystem.getLives(player);
            
            // Send success message
            player.method_7353(
                class_2561.method_43470("Life restored! You now have " + newLives + " lives.")
                    .method_27692(class_124.field_1060),
                false
            );

            // Consume the item
            stack.method_7934(1);
            return class_1269.field_5812;
        }

        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
