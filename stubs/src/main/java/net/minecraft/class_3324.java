// Stand-in for Minecraft's player manager (intermediary class_3324), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The players online. */
    public List<class_3222> method_14571() {
        return players;
    }

    /** Broadcasts the message: the console prints it. */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
    }
}
