// Stand-in for Fabric API's living entity events, not the real class.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public class ServerLivingEntityEvents {
    public static final Event<BiConsumer<class_1309, class_1282>> AFTER_DEATH = new Event<>();
}
