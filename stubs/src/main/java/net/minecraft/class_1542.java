// Stand-in for Minecraft's item entity (intermediary class_1542), not the real class.
package net.minecraft;

/**
 * A dropped stack at fixed coordinates, unlike Minecraft's item entities, which move.
 */
public class class_1542 {
    public final class_1937 world;
    public final double x, y, z;
    public final class_1799 stack;
    public int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public void method_6982(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public String toString() {
        return stack + " at (" + x + ", " + y + ", " + z + ")";
    }
}
