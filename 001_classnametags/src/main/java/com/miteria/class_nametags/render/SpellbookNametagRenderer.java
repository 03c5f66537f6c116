/*
 * Draws a class line under a player's nametag: the spellbook icon between angle brackets, then the
 * book's title, colored by the player's relation. render exits early if the feature is disabled,
 * the player is too far away or no icon resolves. Otherwise it pushes a camera-facing matrix at
 * the label anchor, draws the line and pops it. It then lets registered NameLineRenderers draw one
 * line higher in a second pushed matrix. The Iris context is pushed before any drawing and
 * restored in a finally block, even if a renderer throws.
 */
package com.miteria.class_nametags.render;

import com.miteria.class_nametags.RelationResolver;
import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.NameLineContext;
import com.miteria.class_nametags.compat.IrisNametagContext;
import com.miteria.class_nametags.config.ClassColors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_742;
import net.minecraft.class_898;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public final class SpellbookNametagRenderer {
	/**
	 * Squared distances avoid a square root. Labels are drawn up to 64 units away (4096 squared),
	 * and the objective offset applies within 10 units (100 squared).
	 */
	public static final double LABEL_RENDER_DISTANCE_SQ = 64d * 64d;
	public static final double SCOREBOARD_DISTANCE_SQ = 10d * 10d;
	public static final int SCOREBOARD_BELOW_NAME_SLOT = 2;

	/**
	 * The spaces after '<' reserve room for the icon, which is drawn over them starting at the
	 * width of '<'.
	 */
	private static final String PREFIX_PADDING = "<   ";
	private static final float ICON_SIZE = 10f;
	private static final int DIM_ALPHA = 0x20;
	private static final int FULL_ALPHA = 0xFF;

	private static final List<ClassNametagsAPI.NameLineRenderer> NAME_LINE_RENDERERS = new CopyOnWriteArrayList<>();

	private SpellbookNametagRenderer() {
	}

	public static void addNameLineRenderer(ClassNametagsAPI.NameLineRenderer renderer) {
		if (renderer != null) {
			NAME_LINE_RENDERERS.add(renderer);
		}
	}

	public static void render(
			class_898 dispatcher,
			class_327 textRenderer,
			class_742 player,
			class_2561 nameText,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light) {
		if (!NametagLayoutHelper.isClassLineActive() || player == null || matrices == null || vertexConsumers == null) {
			return;
		}

		double distanceSq = dispatcher.method_23168(player);
		if (distanceSq > LABEL_RENDER_DISTANCE_SQ) {
			return;
		}

		class_1799 book = SpellbookResolver.equippedSpellbook(player);
		ClassIcon icon = SpellbookResolver.resolveIcon(book);
		// A missing book still produces the no-class icon, so this return happens only when the
		// item model yields no sprite.
		if (icon == null) {
			return;
		}

		int color = ClassColors.get(RelationResolver.resolve(player));
		class_2561 line = buildLine(book, color);

		// For example, at 8 units (64 < 100) with an objective in that display slot,
		// setupNametagMatrix raises the class line by one extra LINE_OFFSET.
		boolean raisedByObjective = distanceSq < SCOREBOARD_DISTANCE_SQ
				&& player.method_7327().method_1189(SCOREBOARD_BELOW_NAME_SLOT) != null;
		boolean sneaking = player.method_21751();

		int irisRestore = IrisNametagContext.push();
		try {
			setupNametagMatrix(matrices, dispatcher, player, raisedByObjective, 0f);
			renderSpellbookLine(textRenderer, vertexConsumers, matrices.method_23760().method_23761(), line, icon, sneaking, light);
			// Pops the entry pushed by setupNametagMatrix, so renderCustomLines starts from the
			// caller's unmodified stack.
			matrices.method_22909();

			renderCustomLines(dispatcher, textRenderer, player, nameText, matrices, vertexConsumers, raisedByObjective, sneaking, light);
		} finally {
			IrisNametagContext.pop(irisRestore);
		}
	}

	private static void setupNametagMatrix(
			class_4587 matrices,
			class_898 dispatcher,
			class_742 player,
			boolean raisedByObjective,
			float additionalYOffset) {
		// The caller must pop this entry. The stack moves to the player's label height, is
		// optionally raised, is turned by the dispatcher's camera rotation, and is then scaled by
		// -0.025 on X and Y so text units map into world space upright.
		matrices.method_22903();
		matrices.method_22904(0d, player.method_51152(), 0d);
		if (raisedByObjective) {
			matrices.method_46416(0f, NametagLayoutHelper.LINE_OFFSET, 0f);
		}
		if (additionalYOffset != 0f) {
			matrices.method_46416(0f, additionalYOffset, 0f);
		}
		matrices.method_22907(dispatcher.method_24197());
		matrices.method_22905(-NametagLayoutHelper.NAMETAG_SCALE, -NametagLayoutHelper.NAMETAG_SCALE, NametagLayoutHelper.NAMETAG_SCALE);
	}

	private static void renderSpellbookLine(
			class_327 textRenderer,
			class_4597 vertexConsumers,
			Matrix4f matrix,
			class_2561 line,
			ClassIcon icon,
			boolean sneaking,
			int light) {
		// Centers the line on the anchor: text 60 pixels wide gives left = -30. The icon starts
		// after the width of '<'.
		float left = -textRenderer.method_27525(line) / 2f;
		float iconLeft = left + textRenderer.method_1727("<");
		// Converts the background opacity option into an ARGB alpha byte, with 0.25 as the
		// fallback argument: 0.25 × 255 = 63.75, truncated to 63, gives 0x3F000000.
		int background = (int) (class_310.method_1551().field_1690.method_19343(0.25f) * 255.0f) << 24;

		// When not sneaking, there are two passes: a dim see-through pass with a background, then
		// a full-opacity normal pass. The icon follows each pass with the matching render type and
		// alpha. When sneaking, there is only a dim normal pass with a background.
		if (!sneaking) {
			textRenderer.method_30882(
					line,
					left,
					0f,
					0x20FFFFFF,
					false,
					matrix,
					vertexConsumers,
					class_327.class_6415.field_33994,
					background,
					light);
			drawIcon(vertexConsumers.getBuffer(class_1921.method_23030(icon.texture())), matrix, iconLeft, icon, DIM_ALPHA, light);

			textRenderer.method_30882(
					line,
					left,
					0f,
					0xFFFFFFFF,
					false,
					matrix,
					vertexConsumers,
					class_327.class_6415.field_33993,
					0,
					light);
			drawIcon(vertexConsumers.getBuffer(class_1921.method_23028(icon.texture())), matrix, iconLeft, icon, FULL_ALPHA, light);
		} else {
			textRenderer.method_30882(
					line,
					left,
					0f,
					0x20FFFFFF,
					false,
					matrix,
					vertexConsumers,
					class_327.class_6415.field_33993,
					background,
					light);
			drawIcon(vertexConsumers.getBuffer(class_1921.method_23028(icon.texture())), matrix, iconLeft, icon, DIM_ALPHA, light);
		}
	}

	private static void renderCustomLines(
			class_898 dispatcher,
			class_327 textRenderer,
			class_742 player,
			class_2561 nameText,
			class_4587 matrices,
			class_4597 vertexConsumers,
			boolean raisedByObjective,
			boolean sneaking,
			int light) {
		if (NAME_LINE_RENDERERS.isEmpty()) {
			return;
		}

		// Custom lines sit one LINE_OFFSET above the class line, the same lift applied to the
		// vanilla name. The context's x value is the centered left edge of the name text.
		setupNametagMatrix(matrices, dispatcher, player, raisedByObjective, NametagLayoutHelper.LINE_OFFSET);
		NameLineContext context = new NameLineContext(
				player,
				matrices,
				vertexConsumers,
				textRenderer,
				light,
				nameText,
				-textRenderer.method_27525(nameText) / 2f,
				sneaking);
		for (ClassNametagsAPI.NameLineRenderer renderer : NAME_LINE_RENDERERS) {
			renderer.render(context);
		}
		// All renderers share this one entry, so any push they make must be popped before they
		// return, or this pop removes the wrong entry.
		matrices.method_22909();
	}

	private static class_2561 buildLine(@Nullable class_1799 book, int color) {
		// Builds "<   " plus the optional title plus ">", all in the relation color. With no book
		// or no title, only the brackets surround the icon.
		class_5250 line = class_2561.method_43470(PREFIX_PADDING);

		if (book != null) {
			class_2561 title = SpellbookResolver.resolveTitle(book);
			if (title != null) {
				line.method_10852(title);
			}
		}

		line.method_10852(class_2561.method_43470(">"));
		return line.method_10862(class_2583.field_24360
				.method_27703(class_5251.method_27717(color & 0xFFFFFF)));
	}

	/**
	 * Emits a 10×10 quad from (left, -1) to (left + 10, 9) in text space. The vertices go
	 * top-left, bottom-left, bottom-right, top-right, and the icon's UV rectangle is mapped onto
	 * them. Only the alpha of the white tint varies.
	 */
	private static void drawIcon(class_4588 buffer, Matrix4f matrix, float left, ClassIcon icon, int alpha, int light) {
		float right = left + ICON_SIZE;
		float top = -1f;
		float bottom = top + ICON_SIZE;
		buffer.method_22918(matrix, left, top, 0f).method_1336(0xFF, 0xFF, 0xFF, alpha)
				.method_22913(icon.minU(), icon.minV()).method_22916(light).method_1344();
		buffer.method_22918(matrix, left, bottom, 0f).method_1336(0xFF, 0xFF, 0xFF, alpha)
				.method_22913(icon.minU(), icon.maxV()).method_22916(light).method_1344();
		buffer.method_22918(matrix, right, bottom, 0f).method_1336(0xFF, 0xFF, 0xFF, alpha)
				.method_22913(icon.maxU(), icon.maxV()).method_22916(light).method_1344();
		buffer.method_22918(matrix, right, top, 0f).method_1336(0xFF, 0xFF, 0xFF, alpha)
				.method_22913(icon.maxU(), icon.minV()).method_22916(light).method_1344();
	}
}
