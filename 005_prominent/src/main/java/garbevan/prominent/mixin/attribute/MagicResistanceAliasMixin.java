/*
 * Redirects lookups of prominent:magic_resistance to magic_resistance:magic_resistance, but only
 * in class_2370 instances whose key is class_7924.field_41251. Three lookup methods have their
 * argument rewritten at HEAD. The two taking a class_2960 share prominent$aliasMagicResistance,
 * while the class_5321 variant rebuilds the key under the same registry key. Other registries and
 * other identifiers pass through unchanged.
 */
package garbevan.prominent.mixin.attribute;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2370.class)
public abstract class MagicResistanceAliasMixin<T> {

    /**
     * Only this exact namespace and path is aliased. Other identifiers in the prominent namespace
     * are left alone.
     */
    @Unique
    private static final class_2960 prominent$OLD_MAGIC_RESISTANCE =
        new class_2960("prominent", "magic_resistance");

    @Unique
    private static final class_2960 prominent$NEW_MAGIC_RESISTANCE =
        new class_2960("magic_resistance", "magic_resistance");

    /**
     * This registry instance's key, read both to limit the aliasing and to build the replacement
     * class_5321.
     */
    @Shadow
    @Final
    class_5321<? extends class_2378<T>> field_41126;

    @ModifyVariable(method = "method_10223(Lnet/minecraft/class_2960;)Ljava/lang/Object;", at = @At("HEAD"), argsOnly = true)
    private class_2960 prominent$aliasGet(class_2960 id) {
        return prominent$aliasMagicResistance(id);
    }

    @ModifyVariable(method = "method_10250(Lnet/minecraft/class_2960;)Z", at = @At("HEAD"), argsOnly = true)
    private class_2960 prominent$aliasContainsId(class_2960 id) {
        return prominent$aliasMagicResistance(id);
    }

    /**
     * A class_5321 carries both a registry key and an identifier, so the replacement is rebuilt
     * with field_41126. For example, an entry key holding prominent:magic_resistance becomes one
     * holding magic_resistance:magic_resistance.
     */
    @ModifyVariable(method = "method_40264(Lnet/minecraft/class_5321;)Ljava/util/Optional;", at = @At("HEAD"), argsOnly = true)
    private class_5321<T> prominent$aliasGetEntry(class_5321<T> entryKey) {
        if (entryKey == null || !prominent$isAttributeRegistry()) {
            return entryKey;
        }

        if (prominent$OLD_MAGIC_RESISTANCE.equals(entryKey.method_29177())) {
            return class_5321.method_29179(this.field_41126, prominent$NEW_MAGIC_RESISTANCE);
        }

        return entryKey;
    }

    @Unique
    private class_2960 prominent$aliasMagicResistance(class_2960 id) {
        // A null identifier is returned as it came, so the target method meets it exactly as it
        // would without this mixin.
        if (id == null || !prominent$isAttributeRegistry()) {
            return id;
        }

        if (prominent$OLD_MAGIC_RESISTANCE.equals(id)) {
            return prominent$NEW_MAGIC_RESISTANCE;
        }

        return id;
    }

    @Unique
    private boolean prominent$isAttributeRegistry() {
        // The comparison uses ==, so the alias is enabled only when field_41126 is the very same
        // key object as class_7924.field_41251.
        return this.field_41126 == class_7924.field_41251;
    }
}
