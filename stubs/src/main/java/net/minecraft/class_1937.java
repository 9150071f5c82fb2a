// Stand-in for Minecraft's world (intermediary class_1937), not the real class.
package net.minecraft;

public class class_1937 {
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    /** True on the client side. */
    public boolean method_8608() {
        return client;
    }
}
