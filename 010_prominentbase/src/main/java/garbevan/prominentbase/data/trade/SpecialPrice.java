package garbevan.prominentbase.data.trade;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * A price other than cinders and items, named by a trade's special_price.
 */
public interface SpecialPrice {
    List<class_1799> displayStacks();

    class_2561 priceTooltip();

    boolean canPay(class_1657 player);

    boolean takePayment(class_3222 player);

    class_1799 processReward(class_3222 player, class_1799 reward);
}
