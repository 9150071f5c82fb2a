// Stand-in for Minecraft's creative-menu groups (intermediary class_7706), not the real class.
package net.minecraft;

public class class_7706 {
    /** The key of the group that the mod adds to. */
    public static final class_5321<Object> field_40197 =
            new class_5321<>(class_2960.method_60655("minecraft", "item_group"), class_2960.method_60655("minecraft", "field_40197"));
}
