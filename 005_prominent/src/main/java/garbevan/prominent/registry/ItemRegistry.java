/*
 * registerItems fills every static field by registering one item in the item registry under the
 * mod namespace and keeping the instance the registry returns. Most entries are plain items with
 * default settings from the one-argument register. The Ash'edar essence and the five artifacts are
 * built from their own classes so they carry their own behaviour. FIST_WEAPONS is only a tag key
 * built at class load; the items in it come from tag data, not from this class.
 */
package garbevan.prominent.registry;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.item.artifacts.Ashedar;
import garbevan.prominent.item.artifacts.Frostmourne;
import garbevan.prominent.item.artifacts.ThousandFists;
import garbevan.prominent.item.artifacts.core.Artifact;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * The mod's items: quest pieces, rewards, essences and the artifacts, each artifact under the path
 * ArtifactAPI.getArtifactType gives for it. Each field stays null until registerItems has run.
 */
public final class ItemRegistry {
    /**
     * The fields are public and not final so registerItems can assign them, and other code must
     * read them after that has run.
     */
    public static class_1792 MOLTEN_CORE;
    public static class_1792 MOLTEN_REMNANT;
    public static class_1792 INFUSED_MOLTEN_REMNANT;
    public static class_1792 ENCASED_REMNANT;
    public static class_1792 PRIMORDIAL_SCROLL;
    public static class_1792 CINDERSTONE_TROPHY;
    public static class_1792 BROKEN_CULTIST_MARK;

    public static class_1792 BARREL_OF_BEER;
    public static class_1792 GET_A_JOB;
    public static class_1792 EMPTY_VESSEL;

    public static class_1792 ASHEDAR_ESSENCE;
    public static class_1792 DEMON_ESSENCE;
    public static class_1792 GLORY_ESSENCE;
    public static class_1792 WRATH_ESSENCE;
    public static class_1792 LESSER_UNHOLY_ESSENCE;
    public static class_1792 GREATER_UNHOLY_ESSENCE;

    public static class_1792 PRIMORDIAL_ESSENCE_OF_CORRUPTION;
    public static class_1792 PRIMORDIAL_ESSENCE_OF_THE_HOLY;
    public static class_1792 PRIMORDIAL_ESSENCE_OF_THE_UNHOLY;
    public static class_1792 PRIMORDIAL_ESSENCE_OF_THE_SOUL;

    public static class_1792 EKAVAR_STAFF;
    public static class_1792 SUPERNOVA;
    public static class_1792 AZHAR;
    public static class_1792 FROSTMOURNE;
    public static class_1792 THOUSAND_FISTS;

    // Weapons the monk set's Martial Artist counts as fists.
    public static final class_6862<class_1792> FIST_WEAPONS =
            class_6862.method_40092(class_7924.field_41197, new class_2960(ProminentLoader.MODID, "fist_weapons"));

    private ItemRegistry() {
    }

    /**
     * Each call registers every id anew, so this belongs in one-time start-up, before anything
     * reads the fields.
     */
    public static void registerItems() {
        MOLTEN_CORE = register("molten_core");
        MOLTEN_REMNANT = register("molten_remnant");
        INFUSED_MOLTEN_REMNANT = register("infused_molten_remnant");
        ENCASED_REMNANT = register("encased_remnant");
        PRIMORDIAL_SCROLL = register("primordial_scroll");
        CINDERSTONE_TROPHY = register("cinderstone_trophy");
        BROKEN_CULTIST_MARK = register("broken_cultist_mark");

        BARREL_OF_BEER = register("barrel_of_beer");
        GET_A_JOB = register("get_a_job");
        EMPTY_VESSEL = register("empty_vessel");

        // Although listed with the essences, this one is an Ashedar item rather than a plain one.
        ASHEDAR_ESSENCE = register("ashedar_essence", new Ashedar(new class_1792.class_1793()));
        DEMON_ESSENCE = register("demon_essence");
        GLORY_ESSENCE = register("glory_essence");
        WRATH_ESSENCE = register("wrath_essence");
        LESSER_UNHOLY_ESSENCE = register("lesser_unholy_essence");
        GREATER_UNHOLY_ESSENCE = register("greater_unholy_essence");

        PRIMORDIAL_ESSENCE_OF_CORRUPTION = register("primordial_essence_of_corruption");
        PRIMORDIAL_ESSENCE_OF_THE_HOLY = register("primordial_essence_of_the_holy");
        PRIMORDIAL_ESSENCE_OF_THE_UNHOLY = register("primordial_essence_of_the_unholy");
        PRIMORDIAL_ESSENCE_OF_THE_SOUL = register("primordial_essence_of_the_soul");

        // Ekavar, Supernova and A'zhar use the base Artifact class, while Frostmourne and Thousand
        // Fists use their own classes.
        EKAVAR_STAFF = register("ekavar_staff", new Artifact(new class_1792.class_1793()));
        SUPERNOVA = register("supernova", new Artifact(new class_1792.class_1793()));
        AZHAR = register("azhar", new Artifact(new class_1792.class_1793()));
        FROSTMOURNE = register("frostmourne", new Frostmourne(new class_1792.class_1793()));
        THOUSAND_FISTS = register("thousand_fists", new ThousandFists(new class_1792.class_1793()));
    }

    /**
     * Uses default settings: a plain item with no behaviour of its own.
     */
    private static class_1792 register(String path) {
        return register(path, new class_1792(new class_1792.class_1793()));
    }

    /**
     * Hands back the registered item, so each field holds the same instance the registry keeps.
     */
    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(ProminentLoader.MODID, path), item);
    }
}
