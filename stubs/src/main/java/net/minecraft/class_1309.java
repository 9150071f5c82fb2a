// Stand-in for Minecraft's living entity (intermediary class_1309), not the real class.
package net.minecraft;

public class class_1309 {
}
