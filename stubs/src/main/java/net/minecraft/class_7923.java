// Stand-in for Minecraft's registries (intermediary class_7923), not the real class.
package net.minecraft;

public class class_7923 {
    /** The item registry. */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
}
