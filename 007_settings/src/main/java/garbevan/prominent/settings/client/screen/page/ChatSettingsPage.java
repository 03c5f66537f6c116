/*
 * Lays out four vanilla chat options, in the order listed, through the shared scrollable-page
 * helpers.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/** "Chat" tab: the vanilla chat options. */
@Environment(EnvType.CLIENT)
public class ChatSettingsPage extends ScrollableOptionsPage {

    public ChatSettingsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        resetLayout();
        int y = addLabeledOptionRows(contentY, contentWidth - 4,
                List.of(options.method_42540(), options.method_42541(), options.method_42542(), options.method_42546()), List.of());
        // Height runs from contentY to where the last row ended, plus eight of padding.
        totalContentHeight = (y - contentY) + 8;
    }
}
