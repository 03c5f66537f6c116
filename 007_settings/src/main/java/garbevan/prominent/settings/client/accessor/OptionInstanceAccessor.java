package garbevan.prominent.settings.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Put on every vanilla option instance by its mixin, so a page can read the option's caption.
 */
@Environment(EnvType.CLIENT)
public interface OptionInstanceAccessor {
    class_2561 prominent$getCaption();
}
