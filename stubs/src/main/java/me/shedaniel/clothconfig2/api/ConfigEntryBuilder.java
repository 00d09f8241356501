// Stand-in for Cloth Config's ConfigEntryBuilder: each kind of field with how its typed text is read.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        // Read from typed text here; Cloth Config's toggle flips on a click and takes no text.
        return new FieldBuilder<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("Must be true or false");
        });
    }

    public FieldBuilder<Double> startDoubleField(class_2561 label, double value) {
        return new FieldBuilder<>(label, value, Double::valueOf);
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(label, value, Integer::valueOf).setMin(min).setMax(max);
    }

    public FieldBuilder<String> startStrField(class_2561 label, String value) {
        return new FieldBuilder<>(label, value, text -> text);
    }
}
