// Stand-in for Minecraft's item (intermediary class_1792), not the real class.
package net.minecraft;

public class class_1792 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    /** Using the item; a plain item does nothing. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Whether the item glints. */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public String toString() {
        return settings.key.value().toString();
    }

    /** The item's settings. */
    public static class class_1793 {
        public int maxCount = 64;
        public boolean fireproof;
        public class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_24359() {
            fireproof = true;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
