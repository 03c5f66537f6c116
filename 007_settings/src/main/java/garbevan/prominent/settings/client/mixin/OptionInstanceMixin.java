/*
 * Merges OptionInstanceAccessor into the vanilla option instance class. Any option can then be
 * cast to the accessor so a page can read its caption.
 */
package garbevan.prominent.settings.client.mixin;

import garbevan.prominent.settings.client.accessor.OptionInstanceAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Gives every vanilla option instance its caption through {@link OptionInstanceAccessor}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public abstract class OptionInstanceMixin implements OptionInstanceAccessor {
    @Shadow
    @Final
    private class_2561 field_38280;

    @Override
    public class_2561 prominent$getCaption() {
        // Returns the shadowed final field itself, the caption the option was constructed with.
        return field_38280;
    }
}
