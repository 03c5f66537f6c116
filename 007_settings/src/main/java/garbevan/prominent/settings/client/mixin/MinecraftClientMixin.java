package garbevan.prominent.settings.client.mixin;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Opens the classic options screen wherever the game opens the vanilla options screen, while
 * useClassicOptionsScreen is on. It returns to the screen the vanilla one would have returned to.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @ModifyVariable(method = "method_1507(Lnet/minecraft/class_437;)V", at = @At("HEAD"), argsOnly = true)
    private class_437 prominent$openClassicOptions(class_437 screen) {
        if (screen instanceof class_429 && ProminentSettingsConfig.INSTANCE != null
                && ProminentSettingsConfig.INSTANCE.useClassicOptionsScreen) {
            return new ClassicOptionsScreen(((OptionsScreenAccessor) screen).prominent$getParent());
        }
        return screen;
    }
}
