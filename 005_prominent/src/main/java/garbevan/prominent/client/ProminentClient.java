/*
 * Client setup and the client's side of the mod's network traffic. onInitializeClient registers
 * config and name tags, adds hooks for other mods only when those mods are loaded, and registers
 * every packet receiver. It then wires the per-tick update of the blackout overlay and entering
 * animation, the HUD drawing, the quest book check on screen init and a reset on disconnect. Each
 * receiver reads its whole payload inside the handler, in the sender's order, and passes the
 * values to client.execute, so shared static state such as activeQuest and the lock flags is
 * written on the client thread. Disconnecting clears the quest, levels, era and restraint so none
 * of them carries into the next server.
 */
package garbevan.prominent.client;

import garbevan.prominent.client.compat.CombatLeapClientCompat;
import garbevan.prominent.client.devbadge.ClientDevBadges;
import garbevan.prominent.client.nametag.ClassIconHud;
import garbevan.prominent.client.nametag.ClientPlayerLevels;
import garbevan.prominent.client.nametag.ProminentNametags;
import garbevan.prominent.client.render.ScreenBlackoutOverlay;
import garbevan.prominent.client.screen.TutorialWeaponSelectionScreen;
import garbevan.prominent.client.xaero.XaeroUiTweaksCompat;
import garbevan.prominent.config.NametagClientConfig;
import garbevan.prominent.devbadge.DevBadgeServer;
import garbevan.prominent.network.PlayerLevelSync;
import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.questing.backend.QuestData;
import garbevan.prominent.questing.backend.QuestObjective;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Client entry point: the receivers of every server packet, the blackout and title-card overlay,
 * the entering animation, name tags and the HUD parts.
 */
@Environment(EnvType.CLIENT)
public class ProminentClient implements ClientModInitializer {
    /**
     * Top-left placement of the class icon: a 16-pixel square starting 4 pixels in, so it covers
     * pixels 4 to 19 on both axes.
     */
    private static final int CLASS_ICON_X = 4;
    private static final int CLASS_ICON_Y = 4;
    private static final int CLASS_ICON_SIZE = 16;

    /** The quest the server last sent, or null for none. */
    @Nullable public static QuestData activeQuest;
    /**
     * Latest values from their packets, set by the receivers below through client.execute, so they
     * change on the client thread.
     */
    public static boolean flamebornStoneAssaultLocked;
    public static boolean vaazSpellLocked;
    public static int vaazAssaultMusicState;

    @Override
    public void onInitializeClient() {
        NametagClientConfig.register();
        ProminentNametags.register();
        // Each compatibility hook is registered only when its mod is loaded, so its code does not
        // run without that mod.
        if (FabricLoader.getInstance().isModLoaded("xaero_ui_tweaks")) {
            XaeroUiTweaksCompat.register();
        }
        if (FabricLoader.getInstance().isModLoaded("combat_leap")) {
            CombatLeapClientCompat.register();
        }
        registerReceivers();

        // Both clocks advance once at the end of every client tick; the animation's own tick stops
        // it when the player field is null or its time runs out.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ScreenBlackoutOverlay.tick(client);
            VaazEnteringAnimationClient.tick(client);
        });
        // Drawn in this order, the blackout first and then the class icon, so the icon is painted
        // over whatever the blackout drew.
        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            ScreenBlackoutOverlay.render(context, tickDelta);
            class_310 client = class_310.method_1551();
            // The icon is looked up by the player's UUID, so it is skipped while field_1724 is
            // null.
            if (client.field_1724 != null) {
                ClassIconHud.draw(context, client.field_1724.method_5667(), CLASS_ICON_X, CLASS_ICON_Y, CLASS_ICON_SIZE, 1.0F);
            }
        });
        // Runs after the regular pass above, and draws the overlay only on a frame it missed.
        HudRenderCallback.EVENT.register(ScreenBlackoutOverlay::renderLate);
        // Checked once here because the set of loaded mods does not change while the game runs;
        // the flag also keeps QuestBook, which refers to FTB Quests' screen class, from being
        // reached when that mod is absent.
        boolean questBook = FabricLoader.getInstance().isModLoaded("ftbquests");
        // Runs each time a screen is initialised, so every new screen gets its own after-render
        // hook.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // Screens drawn over the world (loading, menus) get the animation's blackout and the
            // time skip card as well.
            ScreenEvents.afterRender(screen).register((s, context, mouseX, mouseY, tickDelta) ->
                    ScreenBlackoutOverlay.renderScreenOverlay(context));
            // The server's quests wait for the quest book to be opened.
            if (questBook && client.method_1562() != null && QuestBook.isQuestBook(screen)) {
                // The order of the checks matters: questBook comes first so isQuestBook, and with
                // it FTB Quests' classes, is never reached without the mod, and method_1562 is
                // checked so the packet is only sent while it is non-null. The buffer is empty and
                // the packet id alone is the message.
                ClientPlayNetworking.send(ProminentNetworking.TUTORIAL_QUEST_BOOK_OPENED, PacketByteBufs.create());
            }
        });
        // Reset on leaving a server so that quest, level, era and restraint state from one
        // connection does not show on the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            activeQuest = null;
            ClientPlayerLevels.clear();
            HasturianEraClientState.setActive(false);
            UnholyPrisonRestraintClient.setActive(false);
        });
    }

    private static void registerReceivers() {
        // The buffer is read here, before the handler returns, and only the finished QuestData
        // crosses to the client thread; a null result clears the quest.
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.ACTIVE_QUEST, (client, handler, buf, responseSender) -> {
            QuestData quest = readActiveQuest(buf);
            client.execute(() -> activeQuest = quest);
        });
        // No payload is read: receiving the id is enough to open the screen on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.OPEN_TUTORIAL_WEAPON_SELECTION, (client, handler, buf, responseSender) ->
                client.execute(() -> client.method_1507(new TutorialWeaponSelectionScreen())));
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.TRIGGER_SCREEN_BLACKOUT, (client, handler, buf, responseSender) -> {
            // Read order is flag, var-int duration, float fade speed; the sender has to write the
            // same order or every later field shifts.
            boolean instant = buf.readBoolean();
            int durationTicks = buf.method_10816();
            float fadeSpeed = buf.readFloat();
            client.execute(() -> {
                if (instant) {
                    ScreenBlackoutOverlay.playInstant(durationTicks, fadeSpeed);
                } else {
                    ScreenBlackoutOverlay.playFade(durationTicks, fadeSpeed);
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.UNHOLY_PRISON_RESTRAINT, (client, handler, buf, responseSender) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> UnholyPrisonRestraintClient.setActive(active));
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.FLAMEBORN_STONE_ASSAULT_LOCK, (client, handler, buf, responseSender) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> flamebornStoneAssaultLocked = active);
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.HASTURIAN_ERA_STATE, (client, handler, buf, responseSender) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> HasturianEraClientState.setActive(active));
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.VAAZ_SPELL_LOCK_STATE, (client, handler, buf, responseSender) -> {
            boolean active = buf.readBoolean();
            client.execute(() -> vaazSpellLocked = active);
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.VAAZ_ASSAULT_MUSIC_STATE, (client, handler, buf, responseSender) -> {
            // Stored exactly as received, with no range check.
            int state = buf.method_10816();
            client.execute(() -> vaazAssaultMusicState = state);
        });
        // No payload; the time skip card is started on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.VAAZ_ASSAULT_TIME_SKIP, (client, handler, buf, responseSender) ->
                client.execute(ScreenBlackoutOverlay::playVaazAssaultTimeSkip));
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.VAAZ_ENTERING_ANIMATION, (client, handler, buf, responseSender) -> {
            // Same order as sendVaazEnteringAnimation; the camera path is not used by the
            // animation's lock and blackout, but it is read to keep the payload in step.
            int durationTicks = buf.method_10816();
            // These five floats and the var-int after them sit where EnteringAnimationConfig lists
            // camera_speed through blocks_to_walk and then time_before_walking_ticks; they are
            // read and dropped.
            for (int i = 0; i < 5; i++) {
                buf.readFloat();
            }
            buf.method_10816();
            int fadeHoldTicks = buf.method_10816();
            int fadeRevealTicks = buf.method_10816();
            int fadeOutTicks = buf.method_10816();
            int fadeInTicks = buf.method_10816();
            // The last var-int and three doubles line up with return_blend_ticks and camera_x,
            // camera_y and camera_z in the config.
            buf.method_10816();
            buf.readDouble();
            buf.readDouble();
            buf.readDouble();
            // Only the duration and the four fade lengths are used; the hold and reveal lengths go
            // on to the overlay through start.
            client.execute(() -> VaazEnteringAnimationClient.start(durationTicks, fadeHoldTicks, fadeRevealTicks, fadeOutTicks, fadeInTicks));
        });
        ClientPlayNetworking.registerGlobalReceiver(ProminentNetworking.DIALOGUE_RADIN_TUTORIAL, (client, handler, buf, responseSender) -> {
            String key = buf.method_19772();
            String sub = buf.method_19772();
            // This float is read only so that the colour after it can be reached.
            buf.readFloat();
            int color = buf.readInt();
            // The line and its second part are shown over the hotbar in the line's colour.
            class_2561 line = class_2561.method_43471(key).method_27693(" ").method_10852(class_2561.method_43471(sub))
                    .method_27694(style -> style.method_36139(color));
            client.execute(() -> client.field_1705.method_1758(line, false));
        });
        ClientPlayNetworking.registerGlobalReceiver(PlayerLevelSync.PLAYER_LEVELS, (client, handler, buf, responseSender) -> {
            Map<UUID, Integer> levels = new LinkedHashMap<>();
            // Count first, then that many uuid and var-int level pairs. A count of 0 yields an
            // empty map, which leaves the stored levels as they are, because update merges with
            // putAll.
            int count = buf.method_10816();
            for (int i = 0; i < count; i++) {
                levels.put(buf.method_10790(), buf.method_10816());
            }
            // Players left out of a packet keep their last level until a disconnect clears the
            // map.
            client.execute(() -> ClientPlayerLevels.update(levels));
        });
        ClientPlayNetworking.registerGlobalReceiver(DevBadgeServer.DEV_BADGES, (client, handler, buf, responseSender) -> {
            Set<UUID> developers = new HashSet<>();
            // Same count-then-uuids format that DevBadgeServer writes; duplicates collapse in the
            // set, and the whole set replaces the previous one.
            int count = buf.method_10816();
            for (int i = 0; i < count; i++) {
                developers.add(buf.method_10790());
            }
            client.execute(() -> ClientDevBadges.setDevelopers(developers));
        });
    }

    /**
     * Reads what ProminentNetworking.updateActiveQuest writes, field for field.
     */
    @Nullable
    private static QuestData readActiveQuest(class_2540 buf) {
        // A false leading flag means no quest, which the receiver stores as null.
        if (!buf.readBoolean()) {
            return null;
        }
        // Titles and objective texts travel as strings and are turned back into text here.
        class_2561 title = class_2561.class_2562.method_10877(buf.method_19772());
        int count = buf.method_10816();
        List<QuestObjective> objectives = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the text is read before its boolean,
            // matching the write order.
            objectives.add(new QuestObjective(class_2561.class_2562.method_10877(buf.method_19772()), buf.readBoolean()));
        }
        QuestData quest = new QuestData(title, objectives);
        // An optional target and then an optional ping follow, each behind its own flag: the
        // target as three doubles and a string, the ping as three doubles, two strings and an int.
        if (buf.readBoolean()) {
            quest.withTarget(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.method_19772());
        }
        if (buf.readBoolean()) {
            quest.withPing(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.method_19772(), buf.method_19772(), buf.readInt());
        }
        return quest;
    }

    /**
     * FTB Quests' types stay in here, so they are only loaded when the mod is.
     */
    private static final class QuestBook {
        /**
         * Called only after questBook is true, so this instanceof resolves FTB Quests' class only
         * when the mod is present.
         */
        private static boolean isQuestBook(class_437 screen) {
            return screen instanceof dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
        }
    }
}
