package garbevan.prominent.player.artifact;

import garbevan.prominent.item.artifacts.core.Artifact;
import garbevan.prominent.item.artifacts.core.IPartOfSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.puffish.skillsmod.SkillsMod;

import org.jetbrains.annotations.Nullable;

public final class ArtifactAPI {
    /**
     * The skill tree of every registered artifact that has one: "puffish_skills:<item path>", the
     * category SoulboundHooks opens on binding. Set pieces have none. Read at each iteration, so
     * artifacts registered later are included.
     */
    public static final Iterable<class_2960> ARTIFACT_TREES = () -> {
        List<class_2960> trees = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            if (item instanceof Artifact && !(item instanceof IPartOfSet)) {
                trees.add(new class_2960("puffish_skills", class_7923.field_41178.method_10221(item).method_12832()));
            }
        }
        return trees.iterator();
    };

    private ArtifactAPI() {
    }

    /**
     * The path of the artifact the player is bound to ("frostmourne", "ekavar_staff" ...): the one
     * whose skill tree is unlocked, as binding leaves only that tree open. Null with none.
     */
    @Nullable
    public static String getArtifactType(class_3222 player) {
        for (class_2960 tree : ARTIFACT_TREES) {
            if (SkillsMod.getInstance().isCategoryUnlocked(player, tree).orElse(false)) {
                return tree.method_12832();
            }
        }
        return null;
    }
}
