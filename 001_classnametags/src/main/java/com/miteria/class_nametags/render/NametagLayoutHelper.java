/*
 * Holds the shared nametag layout constants and the two hooks applied to the vanilla name.
 * styleName recolors the name by the player's relation and then runs the registered decorators.
 * adjustMatrixForClassLine raises the name one line so the class line fits under it. Recoloring
 * and raising depend on the config's enabled flag, but decorators run either way.
 */
package com.miteria.class_nametags.render;

import com.miteria.class_nametags.RelationResolver;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.config.ClassColors;
import com.miteria.class_nametags.config.ClassNametagsConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_4587;
import net.minecraft.class_5251;
import net.minecraft.class_742;

public final class NametagLayoutHelper {
	public static final float FONT_HEIGHT = 9.0f;
	public static final float LINE_SPACING_FACTOR = 1.15f;
	public static final float NAMETAG_SCALE = 0.025f;
	// FONT_HEIGHT * LINE_SPACING_FACTOR * NAMETAG_SCALE
	public static final float LINE_OFFSET = 0.25875f;

	private static final List<ClassNametagsAPI.NameDecorator> NAME_DECORATORS = new CopyOnWriteArrayList<>();

	private NametagLayoutHelper() {
	}

	public static boolean isClassLineActive() {
		return ClassNametagsConfig.get().enabled;
	}

	public static void addNameDecorator(ClassNametagsAPI.NameDecorator decorator) {
		if (decorator != null) {
			NAME_DECORATORS.add(decorator);
		}
	}

	public static class_2561 styleName(class_742 player, class_2561 name) {
		class_2561 styled = name;

		if (isClassLineActive()) {
			int color = ClassColors.get(RelationResolver.resolve(player));
			// Rebuilds the name from its plain string, so its original formatting is dropped. The
			// mask strips the alpha byte, so 0x80FF5555 becomes 0xFF5555.
			styled = class_2561.method_43470(name.getString())
					.method_10862(class_2583.field_24360
							.method_27703(class_5251.method_27717(color & 0xFFFFFF)));
		}

		// Decorators run in registration order, and each one receives the previous result. A null
		// return keeps the earlier text.
		for (ClassNametagsAPI.NameDecorator decorator : NAME_DECORATORS) {
			class_2561 decorated = decorator.decorate(player, styled);
			if (decorated != null) {
				styled = decorated;
			}
		}

		return styled;
	}

	public static void adjustMatrixForClassLine(class_4587 matrices) {
		if (matrices != null && isClassLineActive()) {
			matrices.method_46416(0.0f, LINE_OFFSET, 0.0f);
		}
	}
}
