// Stand-in for Minecraft's player (intermediary class_1657), not the real class: it holds one stack, in the main hand.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1799 mainHand;

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }
}
