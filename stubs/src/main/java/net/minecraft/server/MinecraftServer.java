// Stand-in for Minecraft's dedicated server, not the real class: one overworld, a player list and a world folder.
package net.minecraft.server;

import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218();
    private final class_3324 playerManager = new class_3324();

    public class_3218 method_30002() {
        return overworld;
    }

    /** How many players are online. */
    public int method_3788() {
        return playerManager.method_14571().size();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** A save folder: for class_5218.field_24188 the world folder, "world" under the working directory. */
    public Path method_27050(class_5218 folder) {
        return Path.of("world").resolve(folder.path());
    }

    /** One server tick: the world border moves one tick on, then the END_SERVER_TICK listeners run. */
    public void tick() {
        overworld.method_8621().tick();
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.accept(this));
    }
}
