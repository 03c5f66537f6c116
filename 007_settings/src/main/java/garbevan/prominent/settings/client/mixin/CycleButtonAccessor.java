package garbevan.prominent.settings.client.mixin;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_5676;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads what a vanilla cycle button was built with, so a page can rebuild it as a dropdown.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5676.class)
public interface CycleButtonAccessor<T> {
    @Accessor("field_27966")
    class_5676.class_5680<T> prominent$getValues();

    @Accessor("field_27967")
    Function<T, class_2561> prominent$getValueStringifier();

    @Accessor("field_27969")
    class_5676.class_5678<T> prominent$getOnValueChange();

    /** Null when the button has no tooltips. */
    @Accessor("field_27970")
    class_7172.class_7277<T> prominent$getTooltipSupplier();
}
