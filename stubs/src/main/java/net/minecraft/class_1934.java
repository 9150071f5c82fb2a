// Stand-in for Minecraft's game mode (intermediary class_1934), not the real class.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
