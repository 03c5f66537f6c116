package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * "Video" tab: the vanilla video options. The GUI scale is set when its slider is released and
 * applied by the screen on a later tick, so the screen is not rebuilt under a drag.
 */
@Environment(EnvType.CLIENT)
public class VideoSettingsPage extends ScrollableOptionsPage {

    public VideoSettingsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        resetLayout();
        int rowWidth = contentWidth - 4;
        class_2561 guiScaleLabel = getOptionCaption(options.method_42474());
        int y = addLabeledOptionRows(contentY, rowWidth,
                List.of(options.method_42534(), options.method_42503(), options.method_42524(), options.method_42433()),
                List.of(guiScaleLabel, getOptionCaption(options.method_42473()), getOptionCaption(options.method_42448())));
        y = addSliderRow(y, rowWidth, guiScaleLabel,
                () -> options.method_42474().method_41753(),
                val -> options.method_42474().method_41748((int) Math.round(val)),
                0, 4, 1,
                val -> val < 1 ? class_2561.method_43471("options.guiScale.auto") : class_2561.method_43470(String.valueOf(Math.round(val))),
                true, screen::requestGuiScaleResize);
        y = addLabeledOptionRow(y, rowWidth, options.method_42473());
        y = addLabeledOptionRow(y, rowWidth, options.method_42448());
        totalContentHeight = (y - contentY) + 8;
    }
}
