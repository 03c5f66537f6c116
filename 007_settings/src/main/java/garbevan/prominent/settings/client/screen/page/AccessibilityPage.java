/*
 * Fills the Accessibility tab with five vanilla options, using the shared scrollable-page helpers.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/** "Accessibility" tab: the vanilla accessibility options. */
@Environment(EnvType.CLIENT)
public class AccessibilityPage extends ScrollableOptionsPage {

    public AccessibilityPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        resetLayout();
        // Rows are four narrower than the content area. Nothing is passed in the second list,
        // unlike on the Controls page.
        int y = addLabeledOptionRows(contentY, contentWidth - 4,
                List.of(options.method_42443(), options.method_48191(), options.method_42451(), options.method_42454(), options.method_42437()),
                List.of());
        // Height runs from contentY to the last row's end plus eight; rows ending at contentY +
        // 120 give 128.
        totalContentHeight = (y - contentY) + 8;
    }
}
