// Stand-in for Cloth Config's AbstractConfigListEntry: one field of the settings screen. Typed text is
// read as the field's kind needs; a number must lie within min and max; a bad text is held as an error.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;

public class AbstractConfigListEntry<T> implements class_364 {
    private final class_2561 label;
    private final T defaultValue;
    private final Function<String, T> parser;
    private final double min;
    private final double max;
    private final List<class_2561> tooltip;
    private final Consumer<T> saveConsumer;
    private T value;
    private String text;
    private String error;

    public AbstractConfigListEntry(class_2561 label, T value, T defaultValue, Function<String, T> parser,
                                   double min, double max, List<class_2561> tooltip, Consumer<T> saveConsumer) {
        this.label = label;
        this.value = value;
        this.text = String.valueOf(value);
        this.defaultValue = defaultValue;
        this.parser = parser;
        this.min = min;
        this.max = max;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    @Override
    public String inputLabel() {
        return label.plain();
    }

    @Override
    public void input(String typed) {
        text = typed;
        error = null;
        try {
            T parsed = parser.apply(typed);
            if (parsed instanceof Number n && (n.doubleValue() < min || n.doubleValue() > max))
                error = "Must be between " + min + " and " + max;
            else value = parsed;
        } catch (IllegalArgumentException e) {
            error = "Not a valid value";
        }
    }

    public String getError() {
        return error;
    }

    public void save() {
        saveConsumer.accept(value);
    }

    /** Draws the label, the typed text, the default, any error and the tooltip lines; returns the next y. */
    public int render(class_332 context, int x, int y) {
        context.drawText(class_2561.method_43470(label.getString() + ": " + text + "  (default " + defaultValue + ")"
                + (error == null ? "" : "  §c" + error)), x, y);
        for (class_2561 line : tooltip) context.drawText(line, x + 10, y += 10);
        return y + 12;
    }
}
