package garbevan.prominent.settings.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The screen the vanilla options screen was opened from, which the classic screen returns to.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public interface OptionsScreenAccessor {
    @Accessor("field_21335")
    class_437 prominent$getParent();
}
