package garbevan.prominent.events.vaaz_assault;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Progress of a Vaaz assault, saved with the world it runs in. Before instances existed the one
 * assault kept this state in the overworld; that legacy copy is still read to seed new instances.
 */
public class VaazAssaultState extends class_18 {
    private static final String ID = "prominent_vaaz_assault";
    private static final String GENERATION_KEY = "encounter_generation";
    private static final String AMAGUL_DEFEATED_KEY = "amagul_defeated";

    private int encounterGeneration;
    private boolean amagulDefeated;

    public static VaazAssaultState get(class_3218 world) {
        return world.method_17983().method_17924(VaazAssaultState::fromNbt, VaazAssaultState::new, ID);
    }

    public static VaazAssaultState getLegacyGlobal(MinecraftServer server) {
        return get(server.method_30002());
    }

    private static VaazAssaultState fromNbt(class_2487 nbt) {
        VaazAssaultState state = new VaazAssaultState();
        state.encounterGeneration = nbt.method_10550(GENERATION_KEY);
        state.amagulDefeated = nbt.method_10577(AMAGUL_DEFEATED_KEY);
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10569(GENERATION_KEY, this.encounterGeneration);
        nbt.method_10556(AMAGUL_DEFEATED_KEY, this.amagulDefeated);
        return nbt;
    }

    public int getEncounterGeneration() {
        return this.encounterGeneration;
    }

    public void seedGeneration(int generation) {
        this.encounterGeneration = generation;
        this.method_80();
    }

    public boolean isAmagulDefeated() {
        return this.amagulDefeated;
    }
}
