/*
 * Declares registry keys for three kinds of JSON-defined data and registers each key with its
 * codec through Fabric's DynamicRegistries. The getters look up the loaded registry for a key in a
 * world's registry manager, so they only find registries that register() has added. The two
 * registerSynced calls and the plain register call are what decide which data reaches clients.
 */
package garbevan.prominentbase.registry;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.data.lottery.LotteryData;
import garbevan.prominentbase.data.trade.TradeDataList;
import garbevan.prominentbase.mythicchallenge.MythicBossEntry;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

/**
 * Data-driven registries, read from data/<namespace>/prominent/<registry>/*.json when a world's
 * data loads. Lotteries and trade lists are synced to the client; boss entries stay on the server.
 */
public class ProminentBaseRegistries {
    /**
     * Each key's id comes from ProminentBase.id. The same name is the registry folder that the
     * entries are read from.
     */
    public static final class_5321<class_2378<LotteryData>> LOTTERY_DATA_KEY = class_5321.method_29180(ProminentBase.id("lottery"));
    public static final class_5321<class_2378<TradeDataList>> TRADE_DATA_LIST_KEY = class_5321.method_29180(ProminentBase.id("trade_list"));
    public static final class_5321<class_2378<MythicBossEntry>> MYTHIC_BOSS_ENTRY_KEY = class_5321.method_29180(ProminentBase.id("mythic_boss"));

    public static void register() {
        // The codec decodes each JSON file. For the two synced registries it also carries the
        // entries to clients.
        DynamicRegistries.registerSynced(LOTTERY_DATA_KEY, LotteryData.CODEC);
        DynamicRegistries.registerSynced(TRADE_DATA_LIST_KEY, TradeDataList.CODEC);
        DynamicRegistries.register(MYTHIC_BOSS_ENTRY_KEY, MythicBossEntry.CODEC);
    }

    /**
     * method_30530 asks the world's registry manager for the registry under this key. The three
     * getters differ only in key and element type.
     */
    public static class_2378<LotteryData> getLotteryDataRegistry(class_1937 world) {
        return world.method_30349().method_30530(LOTTERY_DATA_KEY);
    }

    public static class_2378<TradeDataList> getTradeDataListRegistry(class_1937 world) {
        return world.method_30349().method_30530(TRADE_DATA_LIST_KEY);
    }

    public static class_2378<MythicBossEntry> getMythicBossEntryRegistry(class_1937 world) {
        return world.method_30349().method_30530(MYTHIC_BOSS_ENTRY_KEY);
    }
}
