package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * "Credits" tab. It has no rows of its own: while it is shown, the screen offers the button that
 * opens Minecraft's credits.
 */
@Environment(EnvType.CLIENT)
public class CreditsPage extends OptionsPage {

    public CreditsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        widgets.clear();
        widgetLabels.clear();
    }
}
