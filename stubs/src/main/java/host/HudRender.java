/*
 * The host's part of the stand-in game: the in-game HUD's render each frame, as the game's InGameHud
 * does it (Fabric's HUD callback at its end). What it draws that the frame before did not is printed:
 * texts, fills (their alpha to a quarter) and textured quads.
 */
package host;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_332;

import java.util.ArrayList;
import java.util.List;

public final class HudRender {

    private static List<String> last = List.of();

    private HudRender() {}

    /** Renders the HUD into a fresh draw context and returns it. */
    public static class_332 render(class_310 client, float tickDelta) {
        class_332 context = new class_332(client);
        if (client.field_1687 == null || client.field_1724 == null) {
            last = List.of();
            return context;
        }
        class_286.DRAWN.clear();
        client.field_1705.method_1753(context, tickDelta);
        List<String> drawn = new ArrayList<>();
        for (class_332.Fill f : context.fills) {
            int alpha = Math.round((f.color() >>> 24) / 255.0F * 4) * 25;
            drawn.add(String.format("[hud] fill %d,%d..%d,%d #%06X at %d%%", f.x1(), f.y1(), f.x2(), f.y2(), f.color() & 0xFFFFFF, alpha));
        }
        for (class_332.Text t : context.texts) drawn.add("[hud] " + t.text());
        for (class_286.Draw d : class_286.DRAWN) {
            class_287.Vertex first = d.vertices().isEmpty() ? null : d.vertices().get(0);
            drawn.add("[hud] quad " + d.texture() + (first == null ? "" : " at " + (int) first.x() + "," + (int) first.y()));
        }
        for (String line : drawn) if (!last.contains(line)) Game.print(line);
        last = drawn;
        return context;
    }
}
