// Stand-in for Minecraft's world border (intermediary class_2784), not the real class.
package net.minecraft;

public class class_2784 {
    private double from = 6.0E7, to = 6.0E7;
    private long ticks, elapsed;

    /** The current size; during a move it lies between the two ends. */
    public double method_11965() {
        return elapsed >= ticks ? to : from + (to - from) * elapsed / ticks;
    }

    public void method_11969(double size) {
        method_11957(size, size, 0);
    }

    /** Moves the size from one value to the other over that many server ticks. */
    public void method_11957(double from, double to, long ticks) {
        this.from = from;
        this.to = to;
        this.ticks = ticks;
        elapsed = 0;
    }

    /** One server tick. */
    public void tick() {
        if (elapsed < ticks) {
            elapsed++;
        }
    }
}
