/* Stand-in for Spell Engine's SpellRegistry: spells read from data/<namespace>/spells/<path>.json on the class path. */
package net.spell_engine.internals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.spell_engine.api.spell.Spell;
import net.spell_power.api.SpellSchools;
import org.jetbrains.annotations.Nullable;

public final class SpellRegistry {
    private SpellRegistry() {}

    private static final Map<class_2960, Optional<Spell>> SPELLS = new ConcurrentHashMap<>();

    @Nullable
    public static Spell getSpell(class_2960 id) {
        return SPELLS.computeIfAbsent(id, SpellRegistry::load).orElse(null);
    }

    /**
     * Spell Engine loads spells from data packs when resources load; this stub reads each spell
     * from the class path on its first lookup and caches the result.
     */
    private static Optional<Spell> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/spells/" + id.method_12832() + ".json";
        try (InputStream in = SpellRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Spell spell = new Gson().fromJson(json, Spell.class);
            spell.school = json.has("school") ? SpellSchools.getSchool(json.get("school").getAsString()) : null;
            return Optional.of(spell);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read spell " + path, e);
        }
    }
}
