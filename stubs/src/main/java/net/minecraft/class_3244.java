// Stand-in for Minecraft's server play network handler (intermediary class_3244), not the real class.
package net.minecraft;

public class class_3244 {
    /** The last tab-list packet sent to this player. */
    public class_2772 tabList;

    public void method_14364(class_2772 packet) {
        tabList = packet;
    }
}
