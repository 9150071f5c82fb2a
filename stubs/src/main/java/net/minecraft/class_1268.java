// Stand-in for Minecraft's hand (intermediary class_1268), not the real class.
package net.minecraft;

public enum class_1268 {
    /** The main hand. */
    field_5808
}
