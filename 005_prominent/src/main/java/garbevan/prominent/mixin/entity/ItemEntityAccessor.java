/*
 * Lets other code read two private UUID fields of class_1542, field_7200 and field_41893, through
 * getters that Mixin generates.
 */
package garbevan.prominent.mixin.entity;

import java.util.UUID;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1542.class)
public interface ItemEntityAccessor {
    @Accessor("field_7200")
    UUID prominent$getThrower();

    @Accessor("field_41893")
    UUID prominent$getOwnerUuid();
}
