// Stand-in for Minecraft's damage source (intermediary class_1282), not the real class.
package net.minecraft;

public class class_1282 {
}
