// Stand-in for Minecraft's world border (intermediary class_2784), not the real class.
package net.minecraft;

public class class_2784 {
    private double from = 6.0E7, to = 6.0E7;
    private long millis, elapsed;

    /** The current size; during a move it lies between the two ends. */
    public double method_11965() {
        return elapsed >= millis ? to : from + (to - from) * elapsed / millis;
    }

    public void method_11969(double size) {
        method_11957(size, size, 0);
    }

    /** Moves the size from one value to the other over that many milliseconds of server ticks. */
    public void method_11957(double from, double to, long millis) {
        this.from = from;
        this.to = to;
        this.millis = millis;
        elapsed = 0;
    }

    /** One server tick, 50 milliseconds. */
    public void tick() {
        elapsed = Math.min(elapsed + 50, millis);
    }
}
