// Stand-in for Minecraft's tab-list header and footer packet (intermediary class_2772), not the real class.
package net.minecraft;

public record class_2772(class_2561 header, class_2561 footer) {
}
