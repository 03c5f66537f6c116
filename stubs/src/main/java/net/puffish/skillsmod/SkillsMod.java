/*
 * Stand-in for Pufferfish's Skills (mod puffish_skills): the skill categories named in the data files
 * data/puffish_skills/puffish_skills/categories.json (a list of names, merged from every mod) and
 * data/puffish_skills/puffish_skills/categories/<name>.json; per player and category it keeps the total
 * experience, the unlocked skills and whether the category is open. Levels come from the category's
 * per-level requirements and level limit; each level earns points_per_level points, each skill costs one.
 * Experience comes from the category's sources (kill_entity); the client gets each category's state
 * through the puffish_skills:category packet. A player's state is saved with the player's data and read
 * back when the player joins. Its command: /puffish_skills skills unlock <player> <category> <skill>.
 */
package net.puffish.skillsmod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.puffish.skillsmod.experience.source.builtin.KillEntityExperienceSource;
import net.puffish.skillsmod.impl.calculation.CalculationImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public class SkillsMod {

    public static final String MOD_ID = "puffish_skills";
    /** The packet carrying one category's state to the client. */
    public static final class_2960 CATEGORY_PACKET = new class_2960(MOD_ID, "category");
    private static final String DATA = "data/" + MOD_ID + "/" + MOD_ID + "/categories";

    private static SkillsMod instance;

    private final Map<class_2960, CategoryConfig> categories = new LinkedHashMap<>();
    private final Map<UUID, Map<class_2960, PlayerCategory>> players = new HashMap<>();

    /** A category as its data file describes it. */
    public record CategoryConfig(class_2960 id, boolean unlockedByDefault, int pointsPerLevel, int spentPointsLimit,
                                 List<String> skills, int levelLimit, List<Integer> experiencePerLevel,
                                 List<CalculationImpl<KillEntityExperienceSource.Data>> killSources) {
        public boolean hasExperience() {
            return !experiencePerLevel.isEmpty();
        }

        /** The experience from level to level + 1; past the list, its last value. */
        public int required(int level) {
            return experiencePerLevel.get(Math.min(level, experiencePerLevel.size() - 1));
        }
    }

    /** One player's state in one category. */
    private static final class PlayerCategory {
        int experience;
        boolean unlocked;
        final Set<String> unlockedSkills = new HashSet<>();
    }

    private SkillsMod() {
        ClassLoader loader = SkillsMod.class.getClassLoader();
        try {
            for (URL index : Collections.list(loader.getResources(DATA + ".json"))) {
                for (JsonElement name : read(index).getAsJsonArray()) {
                    URL file = loader.getResource(DATA + "/" + name.getAsString() + ".json");
                    if (file == null) throw new IllegalStateException("missing skills category " + name);
                    CategoryConfig category = parse(new class_2960(MOD_ID, name.getAsString()), read(file).getAsJsonObject());
                    categories.put(category.id(), category);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized SkillsMod getInstance() {
        if (instance == null) instance = new SkillsMod();
        return instance;
    }

    /** Pufferfish's main entry point: kills give experience, a joining player gets every category. */
    public static class Init implements ModInitializer {
        @Override
        public void onInitialize() {
            ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
                if (source.method_5529() instanceof class_3222 player) getInstance().onKill(player, entity);
            });
            ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
                class_3222 player = handler.method_32311();
                for (class_2960 id : getInstance().categories.keySet()) getInstance().sync(player, id);
            });
            com.mojang.brigadier.arguments.ArgumentType<String> word = reader -> {
                int start = reader.getCursor();
                while (reader.canRead() && reader.peek() != ' ') reader.skip();
                return reader.getString().substring(start, reader.getCursor());
            };
            CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                    class_2170.method_9247(MOD_ID).requires(source -> source.method_9259(2)).then(class_2170.method_9247("skills")
                            .then(class_2170.method_9247("unlock").then(class_2170.method_9244("player", class_2186.method_9305())
                                    .then(class_2170.method_9244("category", word).then(class_2170.method_9244("skill", word).executes(ctx -> {
                                        class_3222 player = class_2186.method_9315(ctx, "player");
                                        class_2960 category = class_2960.method_12829(ctx.getArgument("category", String.class));
                                        String skill = ctx.getArgument("skill", String.class);
                                        if (category == null || !getInstance().forceUnlockSkill(player, category, skill)) {
                                            ctx.getSource().method_9213(createTranslatable("commands", "skills.unlock.failed", skill, ctx.getArgument("category", String.class), player.method_5476()));
                                            return 0;
                                        }
                                        ctx.getSource().method_9226(() -> createTranslatable("commands", "skills.unlock.success", skill, category.toString(), player.method_5476()), true);
                                        return 1;
                                    }))))))));
        }
    }

    /** The mod's part of the player's saved data: each category's experience, skills and whether it is open. */
    public void writeNbt(class_3222 player, class_2487 nbt) {
        class_2487 saved = new class_2487();
        players.getOrDefault(player.method_5667(), Map.of()).forEach((id, data) -> {
            class_2487 category = new class_2487();
            category.method_10569("experience", data.experience);
            category.method_10556("unlocked", data.unlocked);
            class_2499 skills = new class_2499();
            data.unlockedSkills.forEach(skill -> skills.add(class_2519.method_23256(skill)));
            category.method_10566("skills", skills);
            saved.method_10566(id.toString(), category);
        });
        nbt.method_10566(MOD_ID, saved);
    }

    /** The player's state as saved (a category not saved starts anew). */
    public void readNbt(class_3222 player, class_2487 nbt) {
        class_2487 saved = nbt.method_10562(MOD_ID);
        Map<class_2960, PlayerCategory> state = new HashMap<>();
        for (String id : saved.method_10541()) {
            if (!categories.containsKey(new class_2960(id))) continue;
            class_2487 category = saved.method_10562(id);
            PlayerCategory data = new PlayerCategory();
            data.experience = category.method_10550("experience");
            data.unlocked = category.method_10577("unlocked");
            category.method_10554("skills", 8).forEach(skill -> data.unlockedSkills.add(skill.method_10714()));
            state.put(new class_2960(id), data);
        }
        players.put(player.method_5667(), state);
    }

    /** The translatable text "<type>.puffish_skills.<path>". */
    public static class_5250 createTranslatable(String type, String path, Object... args) {
        return class_2561.method_43469(type + "." + MOD_ID + "." + path, args);
    }

    private Optional<CategoryConfig> category(class_2960 categoryId) {
        return Optional.ofNullable(categories.get(categoryId));
    }

    private Optional<CategoryConfig> experienceCategory(class_2960 categoryId) {
        return category(categoryId).filter(CategoryConfig::hasExperience);
    }

    private PlayerCategory data(class_3222 player, CategoryConfig category) {
        return players.computeIfAbsent(player.method_5667(), id -> new HashMap<>()).computeIfAbsent(category.id(), id -> {
            PlayerCategory data = new PlayerCategory();
            data.unlocked = category.unlockedByDefault();
            return data;
        });
    }

    /** The player's total experience in the category; empty for an unknown category or one without experience. */
    public Optional<Integer> getExperience(class_3222 player, class_2960 categoryId) {
        return experienceCategory(categoryId).map(category -> data(player, category).experience);
    }

    public void setExperience(class_3222 player, class_2960 categoryId, int experience) {
        experienceCategory(categoryId).ifPresent(category -> {
            data(player, category).experience = Math.max(0, experience);
            sync(player, categoryId);
        });
    }

    /** Experience gained: the old total plus the amount is stored through setExperience. */
    public void addExperience(class_3222 player, class_2960 categoryId, int amount) {
        Optional<Integer> experience = getExperience(player, categoryId);
        if (experience.isPresent()) setExperience(player, categoryId, experience.get() + amount);
    }

    /** The raw level reached, up to the category's level limit. */
    public Optional<Integer> getCurrentLevel(class_3222 player, class_2960 categoryId) {
        return experienceCategory(categoryId).map(category -> levelOf(category, data(player, category).experience)[0]);
    }

    /** The experience gathered inside the current level. */
    public Optional<Integer> getCurrentExperience(class_3222 player, class_2960 categoryId) {
        return experienceCategory(categoryId).map(category -> levelOf(category, data(player, category).experience)[1]);
    }

    /** The experience from level to level + 1. */
    public Optional<Integer> getRequiredExperience(class_2960 categoryId, int level) {
        return experienceCategory(categoryId).map(category -> category.required(Math.max(0, level)));
    }

    public Optional<Integer> getSpentPoints(class_3222 player, class_2960 categoryId) {
        return category(categoryId).map(category -> data(player, category).unlockedSkills.size());
    }

    /** Unlocks a skill of the category, as a click in the skills screen does, when a point is left. */
    public boolean unlockSkill(class_3222 player, class_2960 categoryId, String skillId) {
        CategoryConfig category = categories.get(categoryId);
        if (category == null || !category.skills().contains(skillId)) return false;
        PlayerCategory data = data(player, category);
        int spent = data.unlockedSkills.size();
        if (!data.unlocked || spent >= earnedPoints(category, data) || spent >= category.spentPointsLimit()
                || !data.unlockedSkills.add(skillId)) {
            return false;
        }
        sync(player, categoryId);
        return true;
    }

    /** The unlock command's: the skill is unlocked whatever the points; false for an unknown or unlocked skill. */
    boolean forceUnlockSkill(class_3222 player, class_2960 categoryId, String skillId) {
        CategoryConfig category = categories.get(categoryId);
        if (category == null || !category.skills().contains(skillId) || !data(player, category).unlockedSkills.add(skillId)) return false;
        sync(player, categoryId);
        return true;
    }

    /** Locks every skill of the category again, refunding the points spent on them. */
    public void resetSkills(class_3222 player, class_2960 categoryId) {
        category(categoryId).ifPresent(category -> {
            data(player, category).unlockedSkills.clear();
            sync(player, categoryId);
        });
    }

    /** Opens the category to the player. */
    public void unlockCategory(class_3222 player, class_2960 categoryId) {
        setCategoryUnlocked(player, categoryId, true);
    }

    /** Closes the category to the player. */
    public void lockCategory(class_3222 player, class_2960 categoryId) {
        setCategoryUnlocked(player, categoryId, false);
    }

    /** Whether the category is open to the player; empty for an unknown category. */
    public Optional<Boolean> isCategoryUnlocked(class_3222 player, class_2960 categoryId) {
        return category(categoryId).map(category -> data(player, category).unlocked);
    }

    private void setCategoryUnlocked(class_3222 player, class_2960 categoryId, boolean unlocked) {
        category(categoryId).ifPresent(category -> {
            data(player, category).unlocked = unlocked;
            sync(player, categoryId);
        });
    }

    /** The category's skill ids; empty for an unknown category. */
    public Optional<List<String>> getSkills(class_2960 categoryId) {
        return category(categoryId).map(CategoryConfig::skills);
    }

    /** Whether the player has unlocked the skill of the category. */
    public boolean isSkillUnlocked(class_3222 player, class_2960 categoryId, String skillId) {
        return category(categoryId).map(category -> data(player, category).unlockedSkills.contains(skillId)).orElse(false);
    }

    private void onKill(class_3222 player, class_1309 entity) {
        for (CategoryConfig category : categories.values()) {
            if (!category.hasExperience() || !data(player, category).unlocked) continue;
            for (CalculationImpl<KillEntityExperienceSource.Data> source : category.killSources()) {
                int amount = (int) Math.round(source.evaluate(new KillEntityExperienceSource.Data(player, entity)));
                if (amount > 0) addExperience(player, category.id(), amount);
            }
        }
    }

    /** Sends the player's state in the category to their client; one not connected gets it on joining. */
    private void sync(class_3222 player, class_2960 categoryId) {
        if (player.field_13987 == null) return;
        CategoryConfig category = categories.get(categoryId);
        PlayerCategory data = data(player, category);
        int[] level = category.hasExperience() ? levelOf(category, data.experience) : new int[2];
        class_2540 buf = PacketByteBufs.create();
        buf.method_10812(categoryId);
        buf.writeBoolean(data.unlocked);
        buf.writeBoolean(category.hasExperience());
        buf.writeInt(category.spentPointsLimit());
        buf.writeInt(level[0]);
        buf.writeInt(level[1]);
        buf.writeInt(category.hasExperience() ? category.required(level[0]) : 0);
        buf.writeInt(earnedPoints(category, data));
        buf.writeInt(data.unlockedSkills.size());
        buf.method_10804(category.skills().size());
        for (String skill : category.skills()) {
            buf.method_10814(skill);
            buf.writeBoolean(data.unlockedSkills.contains(skill));
        }
        ServerPlayNetworking.send(player, CATEGORY_PACKET, buf);
    }

    private int earnedPoints(CategoryConfig category, PlayerCategory data) {
        return category.hasExperience() ? levelOf(category, data.experience)[0] * category.pointsPerLevel() : 0;
    }

    /** {raw level, experience inside it} for a total. */
    private static int[] levelOf(CategoryConfig category, int total) {
        int level = 0;
        int start = 0;
        while (level < category.levelLimit() && total - start >= category.required(level)) {
            start += category.required(level);
            level++;
        }
        return new int[]{level, total - start};
    }

    private static CategoryConfig parse(class_2960 id, JsonObject json) {
        List<String> skills = new ArrayList<>();
        if (json.has("skills")) json.getAsJsonArray("skills").forEach(s -> skills.add(s.getAsString()));
        List<Integer> perLevel = new ArrayList<>();
        List<CalculationImpl<KillEntityExperienceSource.Data>> killSources = new ArrayList<>();
        int levelLimit = 0;
        JsonObject experience = json.getAsJsonObject("experience");
        if (experience != null) {
            levelLimit = experience.get("level_limit").getAsInt();
            experience.getAsJsonArray("experience_per_level").forEach(e -> perLevel.add(e.getAsInt()));
            JsonArray sources = experience.has("sources") ? experience.getAsJsonArray("sources") : new JsonArray();
            for (JsonElement element : sources) {
                JsonObject source = element.getAsJsonObject();
                if ((MOD_ID + ":kill_entity").equals(source.get("type").getAsString())) {
                    double amount = source.get("experience").getAsDouble();
                    killSources.add(new CalculationImpl<>(data -> amount));
                }
            }
        }
        return new CategoryConfig(id,
                !json.has("unlocked_by_default") || json.get("unlocked_by_default").getAsBoolean(),
                json.has("points_per_level") ? json.get("points_per_level").getAsInt() : 1,
                json.has("spent_points_limit") ? json.get("spent_points_limit").getAsInt() : Integer.MAX_VALUE,
                skills, levelLimit, perLevel, killSources);
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }
}
