/*
 * Creates the life item under the mod id with the path life_item, stores it in LIFE_ITEM and adds
 * it to the class_7706.field_40197 item group. register must run before any code reads LIFE_ITEM,
 * which stays null until then.
 */
package com.jaldeza.bordermod;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {
    public static class_1792 LIFE_ITEM;

    public static void register() {
        BorderMod.LOGGER.info("Registering custom items for {}", BorderMod.MOD_ID);

        class_2960 id = class_2960.method_60655(BorderMod.MOD_ID, "life_item");
        // One key is built here and passed both to the settings through method_63686 and to
        // method_39197, so the two calls share the same id.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_7889(1)
                .method_24359()
                .method_63686(key);
        
        LIFE_ITEM = class_2378.method_39197(
            class_7923.field_41178, 
            key,
            new LifeItem(settings)
        );

        // Add to creative menu
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(content -> {
            content.method_45421(LIFE_ITEM);
        });

        BorderMod.LOGGER.info("Successfully registered LIFE_ITEM");
    }
}
