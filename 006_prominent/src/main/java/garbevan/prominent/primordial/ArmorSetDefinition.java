package garbevan.prominent.primordial;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/**
 * An armor set: its pieces (an item tag) and its tooltip tiers. Mage sets add tiers that depend on
 * the bound artifact, with defaults for any other.
 */
public record ArmorSetDefinition(String id, class_6862<class_1792> itemTag, List<Tier> tiers, @Nullable ArtifactVariants variants) {
    public ArmorSetDefinition(String id, class_6862<class_1792> itemTag, List<Tier> tiers) {
        this(id, itemTag, tiers, null);
    }

    /** Variants given without their defaults, the defaults after them. */
    public ArmorSetDefinition(String id, class_6862<class_1792> itemTag, List<Tier> tiers, ArtifactVariants variants, List<Tier> defaults) {
        this(id, itemTag, tiers, new ArtifactVariants(variants.byArtifact(), defaults));
    }

    /** Worn armor pieces that belong to the set. */
    public int countEquippedPieces(class_1657 player) {
        int pieces = 0;
        for (class_1799 stack : player.method_5661()) {
            if (stack.method_31573(itemTag)) {
                pieces++;
            }
        }
        return pieces;
    }

    /** What the set gives from a piece count on: a title and description lines. */
    public record Tier(int pieces, String titleKey, List<DescriptionLine> lines, List<ArtifactHighlight> highlights) {
        public static Tier withArgs(int pieces, String titleKey, List<DescriptionLine> lines) {
            return new Tier(pieces, titleKey, lines, List.of());
        }

        /** A tier that names the artifacts that change the set's bonuses. */
        public static Tier withHighlights(int pieces, String titleKey, List<String> descKeys, List<ArtifactHighlight> highlights) {
            return new Tier(pieces, titleKey, descKeys.stream().map(DescriptionLine::of).toList(), highlights);
        }
    }

    /** A lang key and the arguments it is filled with, read from the config when shown. */
    public record DescriptionLine(String key, Supplier<Object[]> args) {
        public static DescriptionLine of(String key) {
            return new DescriptionLine(key, () -> new Object[0]);
        }

        public static DescriptionLine of(String key, Supplier<Object[]> args) {
            return new DescriptionLine(key, args);
        }
    }

    public record ArtifactHighlight(String artifactType, String displayName) {
    }

    /** Tiers by bound artifact type; defaults for none or any other. */
    public record ArtifactVariants(Map<String, List<Tier>> byArtifact, List<Tier> defaults) {
        public ArtifactVariants(Map<String, List<Tier>> byArtifact) {
            this(byArtifact, List.of());
        }
    }
}
