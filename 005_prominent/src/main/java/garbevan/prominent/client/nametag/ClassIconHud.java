/*
 * Draws a player's class icon from class_nametags as a square, alpha-blended textured quad on a
 * GUI draw context. It finds the player entity by UUID in the client world, asks the API for the
 * icon, and if there is one submits four vertices using the icon's UV bounds, then turns blending
 * off again.
 */
package garbevan.prominent.client.nametag;

import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class ClassIconHud {

    private ClassIconHud() {}

    public static void draw(class_332 context, UUID playerId, int x, int y, int size, float alpha) {
        class_638 world = class_310.method_1551().field_1687;
        // Without a loaded world the player stays null and is still passed to getIcon; only a null
        // icon stops the draw.
        class_1657 player = world != null ? world.method_18470(playerId) : null;

        ClassIcon icon = ClassNametagsAPI.getIcon(player);
        if (icon == null) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, icon.texture());

        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_1349();

        // Turns alpha into a 0..255 channel by truncation, so 0.5f gives 127 and 1.0f gives 255.
        int alphaByte = (int) (alpha * 255f);

        // Corners go top-left, bottom-left, bottom-right, top-right, each with position, UV from
        // the icon bounds and a white tint carrying the alpha; size is used for both width and
        // height.
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
        buffer.method_22918(matrix, x,        y,        0).method_22913(icon.minU(), icon.minV()).method_1336(255, 255, 255, alphaByte).method_1344();
        buffer.method_22918(matrix, x,        y + size, 0).method_22913(icon.minU(), icon.maxV()).method_1336(255, 255, 255, alphaByte).method_1344();
        buffer.method_22918(matrix, x + size, y + size, 0).method_22913(icon.maxU(), icon.maxV()).method_1336(255, 255, 255, alphaByte).method_1344();
        buffer.method_22918(matrix, x + size, y,        0).method_22913(icon.maxU(), icon.minV()).method_1336(255, 255, 255, alphaByte).method_1344();
        class_286.method_43433(buffer.method_1326());

        // Blending is switched off so later GUI draws do not inherit the state enabled above.
        RenderSystem.disableBlend();
    }
}
