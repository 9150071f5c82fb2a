// Stand-in for Minecraft's server player (intermediary class_3222), not the real class: what it is sent is printed.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Fixed name and position; unlike Minecraft's server player, messages are only printed and never
 * delivered to a client.
 */
public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    private final String name;
    private final double x, y, z;
    public class_1934 gameMode = class_1934.field_9215;

    public class_3222(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** The offline-mode UUID, made from the name. */
    public String method_5845() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[to " + name + "] " + message.getString());
    }

    public void method_7336(class_1934 mode) {
        gameMode = mode;
        System.out.println(name + " is now in " + mode + " mode");
    }
}
