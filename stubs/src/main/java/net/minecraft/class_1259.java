// Stand-in for Minecraft's BossBar (intermediary class_1259): its name, progress, colour and style.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 name;
    protected float percent = 1f;
    protected class_1260 color;
    protected class_1261 style;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    /** setName */
    public void method_5413(class_2561 name) {
        this.name = name;
    }

    /** setPercent */
    public void method_5408(float percent) {
        this.percent = percent;
    }

    /** setColor */
    public void method_5416(class_1260 color) {
        this.color = color;
    }

    /** setStyle */
    public void method_5409(class_1261 style) {
        this.style = style;
    }

    /** Color */
    public enum class_1260 { field_5780, field_5785, field_5782, field_5784, field_5786;
        /**
         * Minecraft's boss bar colours also include pink and purple.
         */
        @Override
        public String toString() {
            return new String[] {"blue", "green", "yellow", "red", "white"}[ordinal()];
        }
    }

    /** Style */
    public enum class_1261 { field_5795, field_5791;
        /**
         * Minecraft also has notched styles of 6, 10, 12 and 20 segments.
         */
        @Override
        public String toString() {
            return ordinal() == 0 ? "progress" : "notched";
        }
    }
}
