/*
 * Finds a player's spellbook and derives the class line's title and icon from it.
 * equippedSpellbook checks the Trinkets slot first and then the offhand. resolveTitle asks the
 * registered TitleProviders in order and falls back to a translation key. resolveIcon prefers a
 * configured texture, then the item model's sprite, and uses a no-class texture when there is no
 * book.
 */
package com.miteria.class_nametags.render;

import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.config.ClassNametagsConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1058;
import net.minecraft.class_1074;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.spell_engine.SpellEngineMod;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;

import org.jetbrains.annotations.Nullable;

public final class SpellbookResolver {
	public static final String TITLE_KEY_PREFIX = "class_nametags.title.";
	public static final class_2960 NO_CLASS_TEXTURE = new class_2960("class_nametags", "textures/icon/no_class.png");

	private static final List<ClassNametagsAPI.TitleProvider> TITLE_PROVIDERS = new CopyOnWriteArrayList<>();

	private SpellbookResolver() {
	}

	public static void addTitleProvider(ClassNametagsAPI.TitleProvider provider) {
		if (provider != null) {
			TITLE_PROVIDERS.add(provider);
		}
	}

	@Nullable
	public static class_1799 equippedSpellbook(class_1657 player) {
		if (player == null) {
			return null;
		}

		// Catching Throwable also covers linkage errors raised when the compat classes cannot be
		// loaded.
		try {
			if (TrinketsCompat.isEnabled()) {
				class_1799 stack = TrinketsCompat.getSpellBookStack(player);
				if (stack != null && !stack.method_7960()) {
					return stack;
				}
			}
		} catch (Throwable ignored) {
			// Trinkets is optional; fall through to the offhand check.
		}

		// An offhand book counts only when Spell Engine's config enables offhand spell books and
		// the item is a SpellBookItem.
		if (SpellEngineMod.config != null && SpellEngineMod.config.spell_book_offhand) {
			class_1799 offhand = player.method_6079();
			if (!offhand.method_7960() && offhand.method_7909() instanceof SpellBookItem) {
				return offhand;
			}
		}

		return null;
	}

	@Nullable
	public static class_2561 resolveTitle(class_1799 book) {
		if (book == null) {
			return null;
		}

		class_2960 id = class_7923.field_41178.method_10221(book.method_7909());
		for (ClassNametagsAPI.TitleProvider provider : TITLE_PROVIDERS) {
			class_2561 title = provider.getTitle(id, book);
			if (title != null) {
				return title;
			}
		}

		// For an id such as mymod:fire_book, the key is class_nametags.title.mymod.fire_book. It
		// is used only when a translation exists; otherwise null is returned and the line has no
		// title.
		String key = TITLE_KEY_PREFIX + id.method_12836() + "." + id.method_12832();
		return class_1074.method_4663(key) ? class_2561.method_43471(key) : null;
	}

	@Nullable
	public static ClassIcon resolveIcon(@Nullable class_1657 player) {
		return resolveIcon(player != null ? equippedSpellbook(player) : null);
	}

	@Nullable
	public static ClassIcon resolveIcon(@Nullable class_1799 book) {
		if (book == null) {
			class_2960 noClass = ClassNametagsConfig.noSpellbookTexture();
			// Standalone textures cover the whole image, so U and V both run from 0 to 1.
			return new ClassIcon(noClass != null ? noClass : NO_CLASS_TEXTURE, 0f, 1f, 0f, 1f);
		}

		class_2960 custom = ClassNametagsConfig.customTexture(class_7923.field_41178.method_10221(book.method_7909()));
		if (custom != null) {
			return new ClassIcon(custom, 0f, 1f, 0f, 1f);
		}

		// Uses the particle sprite of the item's baked model. Its UVs mark a sub-rectangle of the
		// atlas texture named first in the constructor below.
		class_1058 sprite = class_310.method_1551().method_1480().method_4012().method_3308(book).method_4711();
		if (sprite == null) {
			return null;
		}

		return new ClassIcon(
				sprite.method_45852(),
				sprite.method_4594(),
				sprite.method_4577(),
				sprite.method_4593(),
				sprite.method_4575());
	}
}
