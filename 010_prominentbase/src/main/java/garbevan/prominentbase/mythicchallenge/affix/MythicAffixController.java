package garbevan.prominentbase.mythicchallenge.affix;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1309;

/**
 * The affixes of a running challenge and the entities they brought in that count as the boss.
 */
public class MythicAffixController {
    public final List<MythicAffix> affixes;
    private final Set<UUID> bossEntities = new HashSet<>();

    public MythicAffixController(List<MythicAffix> affixes) {
        this.affixes = List.copyOf(affixes);
    }

    public boolean isBossEntity(class_1309 entity) {
        return bossEntities.contains(entity.method_5667());
    }
}
