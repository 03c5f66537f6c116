/* Stand-in for Minecraft's ClientWorld: the client's copy of the world the local player is in. */
package net.minecraft;

import host.Game;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {

    private final class_634 networkHandler;

    public class_638(class_634 networkHandler, class_5321<class_1937> key) {
        super(key, true);
        this.networkHandler = networkHandler;
    }

    /** addEntity: the client's copy of a server entity, under the server's id */
    public void method_2942(int id, class_1297 entity) {
        entity.method_5838(id);
        method_8649(entity);
    }

    /** getPlayers */
    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_742 p) players.add(p);
        return players;
    }

    /** tickEntities */
    public void method_18116() {
        for (class_1297 e : entities()) e.method_5773();
    }

    /** getPlayerByUuid */
    public class_1657 method_18470(java.util.UUID uuid) {
        for (class_742 player : method_18456()) if (player.method_5667().equals(uuid)) return player;
        return null;
    }

    public class_634 networkHandler() { return networkHandler; }

    /** playSound(x, y, z, ...): heard here; the host prints the sound's id */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        Game.print("[sound] " + sound.method_14833() + " " + volume + " " + pitch);
    }

    /** playSound: the client hears what its own player makes here; the server sends the rest */
    @Override
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        if (except == class_310.method_1551().field_1724) method_8486(x, y, z, sound, category, volume, pitch, false);
    }
}
