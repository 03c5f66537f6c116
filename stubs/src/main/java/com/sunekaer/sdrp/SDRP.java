/*
 * Stand-in for Simple Discord Rich Presence (SDRP): at client start it opens its RP client and notes the
 * start time; on joining a world, and whenever asked, it sends a presence naming the world's dimension.
 */
package com.sunekaer.sdrp;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.discord.RPClient;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2960;
import net.minecraft.class_638;

import java.time.OffsetDateTime;

public class SDRP implements ClientModInitializer {

    public static RPClient RP_CLIENT;
    public static OffsetDateTime START_TIME;

    @Override
    public void onInitializeClient() {
        START_TIME = OffsetDateTime.now();
        RP_CLIENT = new RPClient();
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> setDimension(client.field_1687));
    }

    /** Sends the presence for the dimension the world is. */
    public static void setDimension(class_638 world) {
        class_2960 dimension = world.method_27983().method_29177();
        RP_CLIENT.setState(new RichPresence.Builder()
                .setDetails("In " + dimension.method_12832())
                .setStartTimestamp(START_TIME)
                .setLargeImage(dimension.method_12832(), dimension.toString())
                .build());
    }
}
