package garbevan.prominent.settings.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads a vanilla slider's position (0 to 1), which the animated slider eases its handle towards.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_357.class)
public interface SliderWidgetAccessor {
    @Accessor("field_22753")
    double prominent$getValue();
}
