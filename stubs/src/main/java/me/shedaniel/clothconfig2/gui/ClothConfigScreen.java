// Stand-in for Cloth Config's settings screen: draws the title and the categories in order; its
// children are the entries and the Save button, which is refused while any entry holds an error.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_2561 title;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private final List<class_364> children = new ArrayList<>();

    public ClothConfigScreen(class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void method_25426() {
        children.clear();
        categories.forEach(c -> children.addAll(c.entries));
        children.add(new class_364() {
            @Override public String inputLabel() { return "Save"; }
            @Override public void input(String text) { save(); }
        });
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    private void save() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.entries) {
                if (entry.getError() != null) {
                    System.out.println("Save refused: " + entry.inputLabel() + ": " + entry.getError());
                    return;
                }
            }
        }
        categories.forEach(c -> c.entries.forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        System.out.println("Saved.");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawText(title, field_22789 / 2 - 60, 8);
        int y = 70;
        // All categories are drawn one under another with no scrolling; Cloth Config shows one
        // category per tab.
        for (ConfigCategory category : categories) {
            context.drawText(category.name, 20, y);
            for (AbstractConfigListEntry<?> entry : category.entries) y = entry.render(context, 30, y + 12);
            y += 6;
        }
        context.drawText(class_2561.method_43470("[Save]"), field_22789 / 2 - 20, field_22790 - 24);
    }
}
