/*
 * Builds the lottery screen handler type from LotteryScreenHandler's constructor when the class
 * loads. It is added to the registry under the id "lottery" only when register() is called.
 */
package garbevan.prominentbase.registry;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.client.gui.LotteryScreenHandler;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ProminentBaseScreenHandlers {
    public static final class_3917<LotteryScreenHandler> LOTTERY = new class_3917<>(LotteryScreenHandler::new);

    public static void register() {
        class_2378.method_10230(class_7923.field_41187, ProminentBase.id("lottery"), LOTTERY);
    }
}
