/*
 * Sets the result of a boolean mixin callback when a player with the MineCells DISARMED effect
 * targets one of four listed blocks, deciding the value from game mode and held item. For any
 * other block, or a player without the effect, cir is left untouched.
 */
package garbevan.prominent.utils;

import com.github.mim1q.minecells.registry.MineCellsStatusEffects;

import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2694;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MinecellsUtils {
    private static final Set<String> DISARMED_BYPASS_BLOCKS = Set.of(
            "bosses_of_mass_destruction:obsidilith_rune",
            "bosses_of_mass_destruction:void_blossom",
            "minecraft:moss_block",
            "bosses_of_mass_destruction:vine_wall"
    );

    private MinecellsUtils() {
    }

    public static void handleDisarmedBypass(class_1657 player, class_1937 world, class_2338 pos,
                                             class_1934 gameMode,
                                             CallbackInfoReturnable<Boolean> cir) {
        if (!player.method_6059(MineCellsStatusEffects.DISARMED)) return;

        // Registry id as a namespace:path string, the same form as the entries in
        // DISARMED_BYPASS_BLOCKS.
        String blockId = class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
        if (DISARMED_BYPASS_BLOCKS.contains(blockId)) {
            // Mode field_9219 gives true; method_7338 or a mode failing method_8387 gives false;
            // otherwise the value is true when the main-hand stack is empty or its method_7940
            // check against the block at pos fails.
            if (gameMode == class_1934.field_9219) {
                cir.setReturnValue(true);
            } else if (player.method_7338() || !gameMode.method_8387()) {
                cir.setReturnValue(false);
            } else {
                class_1799 itemStack = player.method_6047();
                boolean cannotDestroy = itemStack.method_7960()
                        || !itemStack.method_7940(
                        world.method_30349().method_30530(class_7924.field_41254),
                        new class_2694(world, pos, false)
                );
                cir.setReturnValue(cannotDestroy);
            }
        }
    }
}
