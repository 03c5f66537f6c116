package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_426;
import net.minecraft.class_437;

/**
 * "Language" tab: selecting it opens the vanilla language screen, which returns to the options
 * screen when closed.
 */
@Environment(EnvType.CLIENT)
public class LanguagePage extends OptionsPage {

    public LanguagePage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        widgets.clear();
        widgetLabels.clear();
    }

    @Override
    public class_437 defaultRedirectTarget() {
        return new class_426(screen, options);
    }
}
