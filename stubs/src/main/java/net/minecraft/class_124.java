// Stand-in for Minecraft's text formatting codes (intermediary class_124), not the real class.
package net.minecraft;

public enum class_124 {
    field_1054, field_1060, field_1061, field_1063, field_1067, field_1068
}
