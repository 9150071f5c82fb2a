// Stand-in for Minecraft's item stack (intermediary class_1799), not the real class.
package net.minecraft;

public class class_1799 {
    public final class_1792 item;
    public int count = 1;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
