/* Stand-in for Minecraft's ServerPlayerInteractionManager: the player's game mode. */
package net.minecraft;

public class class_3225 {

    private class_1934 gameMode = class_1934.field_9215;

    /** player */
    protected final class_3222 field_14008;

    public class_3225() {
        this(null);
    }

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    /** interactItem: UseItemCallback first, then the item's use */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        class_1271<class_1799> callback = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (callback.method_5467() != class_1269.field_5811) return callback.method_5467();
        class_1271<class_1799> used = stack.method_7909().method_7836(world, player, hand);
        player.method_6122(hand, used.method_5466());
        return used.method_5467();
    }

    /** interactBlock: UseBlockCallback (blocks themselves do nothing when used here) */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        return net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.invoker().interact(player, world, hand, hitResult);
    }

    /** tryBreakBlock: PlayerBlockBreakEvents.BEFORE, then the block becomes air; false when it stays */
    public boolean method_14266(class_2338 pos) {
        class_1937 world = field_14008.method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || field_14008.method_21701(world, pos, gameMode)) return false;
        if (!net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, field_14008, pos, state, null)) return false;
        // Only the block state becomes air, so no drops and no PlayerBlockBreakEvents.AFTER
        // follow, while the real method breaks the block through the game's own logic and then
        // fires AFTER; BEFORE above also gets null where the real one passes the block entity.
        return world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** getGameMode */
    public class_1934 method_14257() { return gameMode; }

    void setGameMode(class_1934 gameMode) { this.gameMode = gameMode; }
}
