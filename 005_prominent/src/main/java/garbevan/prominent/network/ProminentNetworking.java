/*
 * Holds the server side of the mod's custom channels: the identifiers, one receiver and the send
 * helpers. Each send method builds a fresh buffer, writes its fields in a fixed order and sends it
 * on one channel to the player returned by the handler's method_32311, so the client reader must
 * consume the same fields in the same order. The only incoming channel carries no data and
 * forwards the event to three quest systems on the server thread.
 */
package garbevan.prominent.network;

import garbevan.prominent.config.EnteringAnimationConfig;
import garbevan.prominent.events.primordial_forge.PrimordialForgeQuest;
import garbevan.prominent.events.skellaks_reward.SkellaksRewardQuest;
import garbevan.prominent.questing.backend.QuestData;
import garbevan.prominent.questing.backend.QuestObjective;
import garbevan.prominent.tutorial.PlayerTutorial;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3244;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class ProminentNetworking {
    /**
     * Every identifier sits in the "prominent" namespace; each send method below uses exactly one
     * of them.
     */
    public static final class_2960 ACTIVE_QUEST = new class_2960("prominent", "active_quest");
    public static final class_2960 OPEN_TUTORIAL_WEAPON_SELECTION = new class_2960("prominent", "open_tutorial_weapon_selection");
    public static final class_2960 TRIGGER_SCREEN_BLACKOUT = new class_2960("prominent", "trigger_screen_blackout");
    public static final class_2960 UNHOLY_PRISON_RESTRAINT = new class_2960("prominent", "unholy_prison_restraint");
    public static final class_2960 FLAMEBORN_STONE_ASSAULT_LOCK = new class_2960("prominent", "flameborn_stone_assault_lock");
    public static final class_2960 HASTURIAN_ERA_STATE = new class_2960("prominent", "hasturian_era_state");
    public static final class_2960 VAAZ_SPELL_LOCK_STATE = new class_2960("prominent", "vaaz_spell_lock_state");
    public static final class_2960 VAAZ_ASSAULT_MUSIC_STATE = new class_2960("prominent", "vaaz_assault_music_state");
    public static final class_2960 VAAZ_ASSAULT_TIME_SKIP = new class_2960("prominent", "vaaz_assault_time_skip");
    public static final class_2960 VAAZ_ENTERING_ANIMATION = new class_2960("prominent", "vaaz_entering_animation");
    public static final class_2960 TUTORIAL_QUEST_BOOK_OPENED = new class_2960("prominent", "tutorial_quest_book_opened");

    public static void registerServerReceivers() {
        // The payload buffer is never read, and server.execute moves the work onto the server
        // thread, where the tutorial, Skellaks and Primordial Forge handlers run in that order.
        ServerPlayNetworking.registerGlobalReceiver(TUTORIAL_QUEST_BOOK_OPENED, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                PlayerTutorial.onQuestBookOpened(player);
                SkellaksRewardQuest.onQuestBookOpened(player);
                PrimordialForgeQuest.onQuestBookOpened(player);
            });
        });
    }


    /**
     * Layout: a presence boolean, then the title as JSON, a varint objective count, one JSON text
     * and completion boolean per objective, and then the optional target and ping sections.
     */
    public static void updateActiveQuest(class_3244 handler, QuestData quest) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        // A null quest yields the same single-false packet as sendClearActiveQuest.
        if (quest == null) {
            buf.writeBoolean(false);
            ServerPlayNetworking.send(handler.method_32311(), ACTIVE_QUEST, buf);
            return;
        }

        buf.writeBoolean(true);
        buf.method_10814(toJson(quest.getTitle()));

        // The count comes first so the reader knows how many pairs follow; two objectives give
        // varint 2, then string, boolean, string, boolean.
        buf.method_10804(quest.getObjectives().size());

        for (QuestObjective objective : quest.getObjectives()) {
            buf.method_10814(toJson(objective.getText()));
            buf.writeBoolean(objective.isCompleted());
        }

        // Each optional section is preceded by its flag, so the reader must check the flag before
        // reading the coordinates.
        boolean hasTarget = quest.hasTarget();
        buf.writeBoolean(hasTarget);
        if (hasTarget) {
            buf.writeDouble(quest.getTargetX());
            buf.writeDouble(quest.getTargetY());
            buf.writeDouble(quest.getTargetZ());
            // A null dimension is sent as an empty string, so a string always follows the three
            // coordinates.
            buf.method_10814(quest.getTargetDimension() == null ? "" : quest.getTargetDimension());
        }

        boolean hasPing = quest.hasPing();
        buf.writeBoolean(hasPing);
        if (hasPing) {
            buf.writeDouble(quest.getPingX());
            buf.writeDouble(quest.getPingY());
            buf.writeDouble(quest.getPingZ());
            buf.method_10814(quest.getPingDimension() == null ? "" : quest.getPingDimension());
            buf.method_10814(quest.getPingIcon() == null ? "" : quest.getPingIcon());
            // The color goes out as a fixed four-byte int, not a varint, so negative values keep
            // their size.
            buf.writeInt(quest.getPingColor());
        }

        ServerPlayNetworking.send(handler.method_32311(), ACTIVE_QUEST, buf);
    }

    public static void sendClearActiveQuest(class_3244 handler) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(false);
        ServerPlayNetworking.send(handler.method_32311(), ACTIVE_QUEST, buf);
    }

    public static void sendOpenTutorialWeaponSelection(class_3244 handler) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        ServerPlayNetworking.send(handler.method_32311(), OPEN_TUTORIAL_WEAPON_SELECTION, buf);
    }

    /**
     * Turns an amplifier into a fade speed of amplifier plus one, floored at 0.001: amplifier 0
     * gives 1.0, amplifier 2 gives 3.0, and amplifier -5 gives -4.0, which becomes 0.001. An int
     * argument selects this overload, a float one the next.
     */
    public static void sendScreenBlackout(class_3244 handler, boolean instant, int durationTicks, int amplifier) {
        sendScreenBlackout(handler, instant, durationTicks, Math.max(0.001F, amplifier + 1.0F));
    }

    /**
     * Layout: the instant boolean, the duration as a varint, then the fade speed as a float.
     */
    public static void sendScreenBlackout(class_3244 handler, boolean instant, int durationTicks, float fadeSpeed) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(instant);
        buf.method_10804(durationTicks);
        buf.writeFloat(fadeSpeed);
        ServerPlayNetworking.send(handler.method_32311(), TRIGGER_SCREEN_BLACKOUT, buf);
    }

    /**
     * The restraint, assault lock, era and spell lock senders all share this one-boolean layout,
     * each on its own channel.
     */
    public static void sendUnholyPrisonRestraint(class_3244 handler, boolean active) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(active);
        ServerPlayNetworking.send(handler.method_32311(), UNHOLY_PRISON_RESTRAINT, buf);
    }

    public static void sendFlamebornStoneAssaultLock(class_3244 handler, boolean active) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(active);
        ServerPlayNetworking.send(handler.method_32311(), FLAMEBORN_STONE_ASSAULT_LOCK, buf);
    }

    public static void sendHasturianEraState(class_3244 handler, boolean active) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(active);
        ServerPlayNetworking.send(handler.method_32311(), HASTURIAN_ERA_STATE, buf);
    }

    public static void sendVaazSpellLockState(class_3244 handler, boolean active) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeBoolean(active);
        ServerPlayNetworking.send(handler.method_32311(), VAAZ_SPELL_LOCK_STATE, buf);
    }

    /**
     * The state number is written as a varint, so the reader must use the matching varint read.
     */
    public static void sendVaazAssaultMusicState(class_3244 handler, int state) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.method_10804(state);
        ServerPlayNetworking.send(handler.method_32311(), VAAZ_ASSAULT_MUSIC_STATE, buf);
    }

    /**
     * The empty payload means the channel alone carries the signal.
     */
    public static void sendVaazAssaultTimeSkip(class_3244 handler) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        ServerPlayNetworking.send(handler.method_32311(), VAAZ_ASSAULT_TIME_SKIP, buf);
    }

    /**
     * Writes config fields in a fixed order: duration varint, five floats, then five tick varints,
     * then the camera position as three doubles.
     */
    public static void sendVaazEnteringAnimation(class_3244 handler, EnteringAnimationConfig config) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.method_10804(config.duration_ticks);
        buf.writeFloat(config.camera_speed);
        buf.writeFloat(config.horizontal_factor);
        buf.writeFloat(config.vertical_factor);
        buf.writeFloat(config.pitch_at_end);
        buf.writeFloat(config.blocks_to_walk);
        buf.method_10804(config.time_before_walking_ticks);
        buf.method_10804(config.fade_hold_ticks);
        buf.method_10804(config.fade_reveal_ticks);

        buf.method_10804(config.fade_out_ticks);
        buf.method_10804(config.fade_in_ticks);
        buf.method_10804(config.return_blend_ticks);

        // The camera position comes last, after all the tick values.
        buf.writeDouble(config.camera_x);
        buf.writeDouble(config.camera_y);
        buf.writeDouble(config.camera_z);

        ServerPlayNetworking.send(handler.method_32311(), VAAZ_ENTERING_ANIMATION, buf);
    }

    /**
     * Channel used only by sendDialogue.
     */
    public static final class_2960 DIALOGUE_RADIN_TUTORIAL = new class_2960("prominent", "dialogue_radin_tutorial");

    /**
     * Sends the dialogue packet first; only when a sound is given does a second, separate sound
     * packet follow.
     */
    public static void sendDialogue(class_3244 handler, String key, String sub, float seconds, int color, @Nullable class_3414 sound, @Nullable class_243 soundPos) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.method_10814(key);
        buf.method_10814(sub);
        buf.writeFloat(seconds);
        buf.writeInt(color);
        ServerPlayNetworking.send(handler.method_32311(), DIALOGUE_RADIN_TUTORIAL, buf);

        if (sound != null) {
            // Without an explicit position, the sound is placed at the position returned by
            // method_19538 of the handler's player.
            class_243 pos = soundPos != null ? soundPos : handler.method_32311().method_19538();
            // This packet goes straight through the handler's method_14364 rather than through
            // ServerPlayNetworking, with volume and pitch both 1.0 and a seed taken from
            // method_6051().method_43055() of the handler's player.
            handler.method_14364(new class_2767(
                class_7923.field_41172.method_47983(sound),
                class_3419.field_15246,
                pos.field_1352, pos.field_1351, pos.field_1350,
                1.0F, 1.0F,
                handler.method_32311().method_6051().method_43055()
            ));
        }
    }

    /**
     * Serializes text with method_10867; if that yields null, it serializes method_43473()
     * instead, so a non-null string is always written.
     */
    private static String toJson(class_2561 text) {
        String json = class_2561.class_2562.method_10867(text);
        return json == null ? class_2561.class_2562.method_10867(class_2561.method_43473()) : json;
    }
}
