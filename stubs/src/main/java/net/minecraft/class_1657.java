/* Stand-in for Minecraft's PlayerEntity: a living entity with a game profile. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 implements net.spell_engine.internals.casting.SpellCasterEntity {

    private final GameProfile profile;
    /** Spell Engine's (a mixin there): the player's spell cooldowns, counted down as it ticks. */
    private final net.spell_engine.internals.SpellCooldownManager spellCooldowns = new net.spell_engine.internals.SpellCooldownManager();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override
    public net.spell_engine.internals.SpellCooldownManager getCooldownManager() { return spellCooldowns; }

    /** tick */
    @Override
    public void method_5773() {
        super.method_5773();
        spellCooldowns.update();
        method_6007();
    }

    /** tickMovement: a living, non-spectating player touches the entities within reach (onPlayerCollision) */
    public void method_6007() {
        if (method_37908() == null || method_6032() <= 0 || method_7325()) return;
        class_238 reach = method_5829().method_1014(1.0);
        for (class_1297 entity : method_37908().entities()) {
            if (entity != this && !entity.method_31481() && entity.method_5829().method_994(reach)) entity.method_5694(this);
        }
    }

    /** isSpectator: a server player's game mode decides */
    public boolean method_7325() { return false; }

    /** isCreative */
    public boolean method_7337() { return false; }

    /** shouldDamagePlayer: teams without friendly fire protect (the stand-in scoreboard has no teams) */
    public boolean method_7256(class_1657 player) { return true; }

    /** attack: a melee hit of the attack damage attribute; a landed hit with an item calls its postHit */
    public void method_7324(class_1297 target) {
        float damage = (float) method_26825(class_5134.field_23721);
        if (damage <= 0.0F || !target.method_5643(method_48923().method_48802(this), damage)) return;
        class_1799 stack = method_6047();
        if (!method_37908().method_8608() && !stack.method_7960() && target instanceof class_1309 living) {
            stack.method_7979(living, this);
        }
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** sendMessage(Text, overlay): the server and client players send or show it */
    public void method_7353(class_2561 message, boolean overlay) {}

    /** getName */
    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    /** getHeight: standing, or sneaking */
    @Override
    public float method_17682() { return method_5715() ? 1.5F : 1.8F; }

    /** getScoreboard */
    public class_269 method_7327() { return method_37908().method_8428(); }

    /** isMainPlayer: the client's own player */
    public boolean method_7340() { return false; }

    /** isPlayer */
    @Override
    public boolean method_31747() { return true; }

    private final class_1661 inventory = new class_1661(this);

    private final class_1656 abilities = new class_1656();

    /** createPlayerAttributes: a living entity's, with the player's own base values */
    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26867(class_5134.field_23723);
    }

    private boolean fallFlying;

    /** isFallFlying: gliding with an elytra */
    @Override
    public boolean method_6128() { return fallFlying; }

    /** startFallFlying */
    public void method_23669() { fallFlying = true; }

    /** stopFallFlying */
    public void method_23670() { fallFlying = false; }

    /** experienceLevel */
    public int field_7520;
    /** experienceProgress: the share of the bar to the next level */
    public float field_7510;
    /** totalExperience */
    public int field_7495;

    /** addExperience: points fill the bar; a full bar is a level up (fewer points than the bar holds take levels off) */
    public void method_7255(int points) {
        field_7495 = Math.max(0, field_7495 + points);
        float held = field_7510 * method_7349() + points;
        while (held >= method_7349()) {
            held -= method_7349();
            field_7520++;
        }
        while (held < 0 && field_7520 > 0) {
            field_7520--;
            held += method_7349();
        }
        field_7510 = Math.max(0, held) / method_7349();
    }

    /** addExperienceLevels: never below level 0, where the experience is gone */
    public void method_7316(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0;
            field_7495 = 0;
        }
    }

    /** getNextLevelExperience: the points this level's bar holds */
    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    /** applyDamage: the player's own (exhaustion and statistics are not modelled) */
    @Override
    protected void method_6074(class_1282 source, float amount) {
        amount = this.method_6036(source, amount);
        float soaked = Math.min(amount, method_6067());
        method_6073(method_6067() - soaked);
        method_6033(method_6032() - (amount - soaked));
    }

    /** dropInventory: everything carried drops, unless the world keeps inventories */
    @Override
    protected void method_16078() {
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) inventory.method_7388();
    }

    /** getXpToDrop: 7 a level, at most 100, unless the world keeps inventories */
    @Override
    public int method_6110() {
        if (!method_37908().method_8450().method_8355(class_1928.field_19389) && !method_7325()) {
            return Math.min(field_7520 * 7, 100);
        }
        return 0;
    }

    /** writeCustomDataToNbt: a living entity's, the inventory and the experience */
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10548("XpP", field_7510);
        nbt.method_10569("XpTotal", field_7495);
    }

    /** readCustomDataFromNbt */
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        field_7520 = nbt.method_10550("XpLevel");
        field_7510 = nbt.method_10583("XpP");
        field_7495 = nbt.method_10550("XpTotal");
    }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** sendAbilitiesUpdate: the client is told (a plain player has none) */
    public void method_7355() {}

    /** canModifyBlocks */
    public boolean method_7338() { return abilities.field_7476; }

    /** isBlockBreakingRestricted: the game mode, then whether the main-hand stack may break the block */
    public boolean method_21701(class_1937 world, class_2338 pos, class_1934 gameMode) {
        if (!gameMode.method_8387()) return false;
        if (gameMode == class_1934.field_9219) return true;
        if (method_7338()) return false;
        class_1799 stack = method_6047();
        return stack.method_7960() || !stack.method_7940(world.method_30349().method_30530(class_7924.field_41254), new class_2694(world, pos, false));
    }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getEquippedStack: the main hand is the selected hotbar slot, the offhand the inventory's offhand slot */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> super.method_6118(slot);
        };
    }

    /** equipStack */
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.method_5447(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> super.method_5673(slot, stack);
        }
    }

    private final class_1730 enderChest = new class_1730();

    /** getEnderChestInventory */
    public class_1730 method_7274() { return enderChest; }

    /** dropItem(stack, retainOwnership): an item entity at the player's feet, picked up after 40 ticks */
    @org.jetbrains.annotations.Nullable
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(class_1299.field_6052, method_37908());
        item.method_6979(stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(method_5667());
        item.method_5814(method_23317(), method_23318(), method_23321());
        method_37908().method_8649(item);
        return item;
    }

    /** playerScreenHandler: the player's own inventory screen */
    public final class_1723 field_7498 = new class_1723(inventory, true, this);

    /** currentScreenHandler: the player's own inventory screen while no other screen is open */
    public class_1703 field_7512 = field_7498;

    /** openHandledScreen: a plain player opens none */
    public java.util.OptionalInt method_17355(@org.jetbrains.annotations.Nullable class_3908 factory) {
        return java.util.OptionalInt.empty();
    }

    /** closeHandledScreen: the open handler (the player's own too) is told it closed */
    public void method_7346() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
