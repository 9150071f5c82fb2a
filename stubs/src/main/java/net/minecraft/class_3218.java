// Stand-in for Minecraft's server world (intermediary class_3218), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final class_2784 border = new class_2784();
    public final List<class_1542> entities = new ArrayList<>();

    public class_3218() {
        super(false);
    }

    public class_2784 method_8621() {
        return border;
    }

    /** Spawns the entity. */
    public boolean method_8649(class_1542 entity) {
        entities.add(entity);
        System.out.println("Spawned " + entity);
        return true;
    }
}
