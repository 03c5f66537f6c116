/*
 * Builds the Sounds tab from one option per sound category. Because the list comes from the enum,
 * every category gets a row with no change here.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3419;
import net.minecraft.class_7172;

/** "Sounds" tab: one volume slider per sound category. */
@Environment(EnvType.CLIENT)
public class AudioSettingsPage extends ScrollableOptionsPage {

    public AudioSettingsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        resetLayout();
        List<class_7172<?>> volumes = new ArrayList<>();
        // Rows follow the enum's declaration order.
        for (class_3419 category : class_3419.values()) volumes.add(options.method_45578(category));
        int y = addLabeledOptionRows(contentY, contentWidth - 4, volumes, List.of());
        // Height is the rows' extent plus eight, recomputed on every init.
        totalContentHeight = (y - contentY) + 8;
    }
}
