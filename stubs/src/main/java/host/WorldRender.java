/*
 * The host's part of the stand-in game: the client's world render, as the game's WorldRenderer does it
 * for entities (only their labels are drawn here). The camera is on the local player; each entity is
 * handed to the entity render dispatcher at its place from the camera. The nametag texts drawn (opaque
 * passes, with their colour) are printed when they change; each entity whose model is drawn is printed
 * with the animations AzureLib plays on it ("[entity] Blood Clot #12 spawn (play_once)") when that is new.
 */
package host;

import mod.azure.azurelib.rewrite.animation.dispatch.command.AzCommand;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_898;

import java.util.ArrayList;
import java.util.List;

public final class WorldRender {

    /** Full light (LightmapTextureManager.MAX_LIGHT_COORDINATE). */
    public static final int FULL_LIGHT = 0xF000F0;

    private static List<String> lastLabels = List.of();
    private static List<String> lastEntities = List.of();

    private WorldRender() {}

    /** Renders the client world's entities; the text renderer then holds this frame's draws. */
    public static void render(class_310 client) {
        class_327 textRenderer = client.field_1772;
        textRenderer.drawn.clear();
        class_746 camera = client.field_1724;
        if (client.field_1687 == null || camera == null) return;
        class_898 dispatcher = client.method_1561();
        dispatcher.setCamera(camera);
        dispatcher.drawn.clear();
        class_4597.class_4598 buffers = new class_4597.class_4598();
        net.minecraft.class_4604 frustum = new net.minecraft.class_4604();
        for (class_1297 e : client.field_1687.entities()) {
            if (!dispatcher.method_3950(e, frustum, camera.method_23317(), camera.method_23318(), camera.method_23321())) continue;
            dispatcher.method_3954(e, e.method_23317() - camera.method_23317(), e.method_23318() - camera.method_23318(),
                    e.method_23321() - camera.method_23321(), 0.0F, 1.0F, new class_4587(), buffers, FULL_LIGHT);
        }
        List<String> labels = new ArrayList<>();
        for (class_327.Drawn d : textRenderer.drawn) {
            if (d.layer() == class_327.class_6415.field_33993 && (d.color() >>> 24) == 0xFF) {
                labels.add(String.format("[nametag] %s #%06X", d.text(), d.color() & 0xFFFFFF));
            }
        }
        if (!labels.equals(lastLabels)) labels.forEach(Game::print);
        lastLabels = labels;
        List<String> entities = new ArrayList<>();
        for (class_1297 e : dispatcher.drawn) {
            entities.add("[entity] " + Verbs.name(e) + " " + String.join(", ", AzCommand.playing(e).values()));
        }
        for (String line : entities) if (!lastEntities.contains(line)) Game.print(line.strip());
        lastEntities = entities;
    }
}
