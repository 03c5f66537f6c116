package com.miteria.class_nametags.api;

import com.miteria.class_nametags.RelationResolver;
import com.miteria.class_nametags.config.ClassColors;
import com.miteria.class_nametags.render.NametagLayoutHelper;
import com.miteria.class_nametags.render.SpellbookNametagRenderer;
import com.miteria.class_nametags.render.SpellbookResolver;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;

/**
 * Public API for other mods.
 */
public final class ClassNametagsAPI {
    private ClassNametagsAPI() {}

    /** Returns the current ARGB color for {@code relation}. */
    public static int getColor(PlayerNametagRelation relation) {
        // A runtime override wins. Otherwise the config hex string is used, and the default is
        // used when that string does not parse.
        return ClassColors.get(relation);
    }

    /** Returns the default ARGB for {@code relation}. */
    public static int getDefaultColor(PlayerNametagRelation relation) {
        // A null relation yields opaque white 0xFFFFFFFF.
        return ClassColors.getDefault(relation);
    }

    /** Sets a runtime color override. */
    public static void setColor(PlayerNametagRelation relation, int argb) {
        // save() is empty, so the override lasts only for this session and the config file keeps
        // its hex value. The override is stored with full alpha, whatever alpha was passed.
        ClassColors.set(relation, argb);
        ClassColors.save();
    }

    /** Resolves the relation for {@code target} via registered providers, then the default chain. */
    public static PlayerNametagRelation getRelation(class_742 target) {
        // A null target yields OTHER without consulting any provider.
        return RelationResolver.resolve(target);
    }

    /** Register a callback that can override the SELF/ENEMY/ALLY/OTHER resolution per target. */
    public static void registerRelationProvider(RelationProvider provider) {
        // Null is ignored. Providers can only be removed all at once, through
        // RelationResolver.clearProviders.
        RelationResolver.register(provider);
    }

    /**
     * Returns true when the class-nametag line is currently active.
     */
    public static boolean isClassLineActive() {
        return NametagLayoutHelper.isClassLineActive();
    }

    /**
     * Vertical offset of one nametag line.
     */
    public static float lineOffset() {
        // Fixed constant, independent of the config and of ClassNametags.EXTRA_LABEL_HEIGHT.
        return NametagLayoutHelper.LINE_OFFSET;
    }

    /**
     * Resolves the {@link ClassIcon} for {@code player}; may be {@code null}.
     */
    @Nullable
    public static ClassIcon getIcon(@Nullable class_1657 player) {
        return SpellbookResolver.resolveIcon(player);
    }

    /** The player's currently equipped spellbook stack, or {@code null} if none / unresolvable. */
    @Nullable
    public static class_1799 getEquippedSpellbook(class_1657 player) {
        return SpellbookResolver.equippedSpellbook(player);
    }

    /** Adds a {@link TitleProvider} consulted for spellbook titles. */
    public static void registerTitleProvider(TitleProvider provider) {
        SpellbookResolver.addTitleProvider(provider);
    }

    /** Adds a {@link NameDecorator} that can modify the player-name line before it renders. */
    public static void registerNameDecorator(NameDecorator decorator) {
        NametagLayoutHelper.addNameDecorator(decorator);
    }

    /** Adds a {@link NameLineRenderer} for the name line. */
    public static void registerNameLineRenderer(NameLineRenderer renderer) {
        SpellbookNametagRenderer.addNameLineRenderer(renderer);
    }

    /** Resolves the spellbook display title shown on the class line. */
    @FunctionalInterface
    public interface TitleProvider {
        /**
         * @param spellbookId the equipped spellbook's registry id.
         * @param stack the equipped spellbook itemstack.
         * @return the title to render, or {@code null} for no opinion.
         */
        @Nullable
        class_2561 getTitle(class_2960 spellbookId, class_1799 stack);
    }

    /** Modifies the player-name Text on the nametag line. */
    @FunctionalInterface
    public interface NameDecorator {
        /** @return the modified text. */
        class_2561 decorate(class_742 target, class_2561 name);
    }

    /** Renders the name line for one player. */
    @FunctionalInterface
    public interface NameLineRenderer {
        void render(NameLineContext context);
    }

    /**
     * A non-null return overrides the built-in chain for every target, even the local player. A
     * null target returns OTHER before any provider is asked.
     */
    @FunctionalInterface
    public interface RelationProvider {
        /**
         * @return an override relation, or {@code null} for "no opinion".
         */
        @Nullable PlayerNametagRelation getRelation(class_742 target);
    }
}
