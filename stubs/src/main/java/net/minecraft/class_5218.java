// Stand-in for Minecraft's world save paths (intermediary class_5218), not the real class.
package net.minecraft;

public record class_5218(String path) {
    /** The world folder itself. */
    public static final class_5218 field_24188 = new class_5218("");
}
