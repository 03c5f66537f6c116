/*
 * Builds one armor set from a fluent ArmorSettings. The constructor makes a single shared Material
 * and four ProminentArmorItems, one per piece type, and registers them through
 * ProminentBaseItems.register. Material answers durability and protection by looking up the piece
 * settings for the requested type, and reads the set-wide values straight from ArmorSettings. Each
 * item keeps its own ArmorPieceSettings and adds that piece's AttributeEntry modifiers when worn
 * in its slot, resolving the attribute id only at that point.
 */
package garbevan.prominentbase.armors;

import garbevan.prominentbase.registry.ProminentBaseItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Four armor pieces built from one ArmorSettings and registered as prominent:<name>_<piece>.
 */
public class ProminentArmorSet {
    public final ArmorSettings settings;
    public final class_1738 helmet;
    public final class_1738 chestplate;
    public final class_1738 leggings;
    public final class_1738 boots;

    /**
     * Settings must be complete before this runs. Each item keeps the ArmorPieceSettings object it
     * is given here, while Material reads settings.helmet and the other piece fields on every
     * call, so reassigning a piece afterwards splits the two. Example: settings named ember
     * register ember_helmet, ember_chestplate, ember_leggings and ember_boots.
     */
    public ProminentArmorSet(ArmorSettings settings) {
        this.settings = settings;
        Material material = new Material(settings);
        this.helmet = ProminentBaseItems.register(settings.name + "_helmet",
                new ProminentArmorItem(material, class_1738.class_8051.field_41934, settings.helmet));
        this.chestplate = ProminentBaseItems.register(settings.name + "_chestplate",
                new ProminentArmorItem(material, class_1738.class_8051.field_41935, settings.chestplate));
        this.leggings = ProminentBaseItems.register(settings.name + "_leggings",
                new ProminentArmorItem(material, class_1738.class_8051.field_41936, settings.leggings));
        this.boots = ProminentBaseItems.register(settings.name + "_boots",
                new ProminentArmorItem(material, class_1738.class_8051.field_41937, settings.boots));
    }

    /**
     * A piece of a set: its name takes the set's text color, and worn in its slot it adds its
     * piece's attribute entries on top of the armor values.
     */
    public static class ProminentArmorItem extends class_1738 {
        private final Material material;
        private final ArmorPieceSettings piece;

        public ProminentArmorItem(Material material, class_8051 type, ArmorPieceSettings piece) {
            super(material, type, new class_1792.class_1793().method_7889(1));
            this.material = material;
            this.piece = piece;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            // The name is built from method_7866(stack), with its style color replaced by the
            // set's textColor, which stays 0xFFFFFF unless textColor() was called.
            return class_2561.method_43471(method_7866(stack))
                    .method_27694(style -> style.method_36139(material.settings.textColor));
        }

        @Override
        public Map<class_1320, List<class_1322>> method_7844(class_1304 slot) {
            // The map from super already holds the armor values. The piece's entries are appended
            // to it only for the item's own slot, and each attribute gets a list on first use.
            // Only piece.entries are added here, not the set-wide ArmorSettings.entries.
            Map<class_1320, List<class_1322>> modifiers = super.method_7844(slot);
            if (slot == method_7685()) {
                piece.entries.forEach(entry -> modifiers.computeIfAbsent(entry.attribute(), a -> new ArrayList<>()).add(entry.modifier()));
            }
            return modifiers;
        }
    }

    /**
     * The set's armor material: protection and durability per piece, the rest shared.
     */
    public static class Material implements class_1741 {
        private final ArmorSettings settings;

        Material(ArmorSettings settings) {
            this.settings = settings;
        }

        /**
         * Maps each of the four piece types to its settings; the switch covers all four, so it
         * needs no default branch.
         */
        private ArmorPieceSettings piece(class_1738.class_8051 type) {
            return switch (type) {
                case field_41934 -> settings.helmet;
                case field_41935 -> settings.chestplate;
                case field_41936 -> settings.leggings;
                case field_41937 -> settings.boots;
            };
        }

        @Override
        public int method_48402(class_1738.class_8051 type) {
            // Pieces whose durability was never set return the default -1.
            return piece(type).durability;
        }

        @Override
        public int method_48403(class_1738.class_8051 type) {
            return piece(type).protection;
        }

        @Override
        public int method_7699() {
            // The remaining values are shared by all four pieces and read from the set on each
            // call.
            return settings.enchantability;
        }

        @Override
        public String method_7694() {
            // The set name, the same prefix the item ids are built from.
            return settings.name;
        }

        @Override
        public float method_7700() {
            return settings.toughness;
        }

        @Override
        public float method_24355() {
            return settings.knockbackResistance;
        }
    }

    /**
     * An attribute modifier under a fixed UUID. The attribute is looked up when the piece is worn,
     * since the attribute mods register theirs in their own initializers.
     */
    public record AttributeEntry(class_2960 attributeId, class_1322 modifier) {
        /**
         * The modifier takes the given UUID, which must parse with UUID.fromString or an
         * IllegalArgumentException is thrown. The modifier is named after the attribute id.
         */
        static AttributeEntry of(String uuid, class_2960 attributeId, double value, class_1322.class_1323 operation) {
            return new AttributeEntry(attributeId, new class_1322(UUID.fromString(uuid), attributeId.toString(), value, operation));
        }

        static AttributeEntry of(String uuid, class_1320 attribute, double value, class_1322.class_1323 operation) {
            // Turns the attribute into its registry id with method_10221, so every entry stores an
            // id and resolves the attribute later.
            return of(uuid, class_7923.field_41190.method_10221(attribute), value, operation);
        }

        public class_1320 attribute() {
            // Looked up each time the piece's modifiers are requested. An id not registered in
            // field_41190 fails with an IllegalStateException naming the id.
            class_1320 attribute = class_7923.field_41190.method_10223(attributeId);
            if (attribute == null) throw new IllegalStateException("Unknown attribute " + attributeId);
            return attribute;
        }
    }

    public static class ArmorSettings {
        public final String name;
        /**
         * White unless textColor() sets another color; used for the item names.
         */
        public int textColor = 0xFFFFFF;
        public int enchantability;
        public float toughness;
        public float knockbackResistance;
        public int baseExtraHealth;
        /**
         * Entries of the whole set rather than of one piece.
         */
        public final List<AttributeEntry> entries = new ArrayList<>();
        /**
         * Each piece starts with its own empty settings: durability -1, protection 0, no entries.
         */
        public ArmorPieceSettings helmet = ArmorPieceSettings.create();
        public ArmorPieceSettings chestplate = ArmorPieceSettings.create();
        public ArmorPieceSettings leggings = ArmorPieceSettings.create();
        public ArmorPieceSettings boots = ArmorPieceSettings.create();

        private ArmorSettings(String name) {
            this.name = name;
        }

        /**
         * Setters return this, so a set is described in one chain starting here.
         */
        public static ArmorSettings create(String name) {
            return new ArmorSettings(name);
        }

        public ArmorSettings textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ArmorSettings enchantability(int enchantability) {
            this.enchantability = enchantability;
            return this;
        }

        public ArmorSettings toughness(float toughness) {
            this.toughness = toughness;
            return this;
        }

        public ArmorSettings knockbackResistance(float knockbackResistance) {
            this.knockbackResistance = knockbackResistance;
            return this;
        }

        public ArmorSettings baseExtraHealth(int baseExtraHealth) {
            this.baseExtraHealth = baseExtraHealth;
            return this;
        }

        /**
         * A share of the attribute's base value, 0.15 being 15%.
         */
        public ArmorSettings attributePercent(String uuid, class_2960 attribute, double value) {
            // Stored in the set-wide entries with operation field_6330; attribute() below uses
            // field_6328 and takes whole numbers.
            entries.add(AttributeEntry.of(uuid, attribute, value, class_1322.class_1323.field_6330));
            return this;
        }

        /**
         * A flat amount added to the attribute.
         */
        public ArmorSettings attribute(String uuid, class_2960 attribute, int value) {
            entries.add(AttributeEntry.of(uuid, attribute, value, class_1322.class_1323.field_6328));
            return this;
        }

        public ArmorSettings helmet(ArmorPieceSettings helmet) {
            this.helmet = helmet;
            return this;
        }

        public ArmorSettings chestplate(ArmorPieceSettings chestplate) {
            this.chestplate = chestplate;
            return this;
        }

        public ArmorSettings leggings(ArmorPieceSettings leggings) {
            this.leggings = leggings;
            return this;
        }

        public ArmorSettings boots(ArmorPieceSettings boots) {
            this.boots = boots;
            return this;
        }
    }

    public static class ArmorPieceSettings {
        /**
         * -1 means the piece never wears out.
         */
        public int durability = -1;
        /**
         * Stays 0 when protection() is not called.
         */
        public int protection;
        /**
         * Modifiers this piece adds while worn in its slot; several entries for one attribute are
         * all applied.
         */
        public final List<AttributeEntry> entries = new ArrayList<>();

        public static ArmorPieceSettings create() {
            return new ArmorPieceSettings();
        }

        public ArmorPieceSettings durability(int durability) {
            this.durability = durability;
            return this;
        }

        public ArmorPieceSettings protection(int protection) {
            this.protection = protection;
            return this;
        }

        /**
         * A share of the attribute's base value, 0.15 being 15%.
         */
        public ArmorPieceSettings attributePercent(String uuid, class_2960 attribute, double value) {
            entries.add(AttributeEntry.of(uuid, attribute, value, class_1322.class_1323.field_6330));
            return this;
        }

        /**
         * A flat amount added to the attribute.
         */
        public ArmorPieceSettings attribute(String uuid, class_1320 attribute, int value) {
            // Same flat operation as the set-level attribute(), but takes the attribute object
            // rather than its id.
            entries.add(AttributeEntry.of(uuid, attribute, value, class_1322.class_1323.field_6328));
            return this;
        }

        public ArmorPieceSettings attribute(String uuid, class_2960 attribute, double value, class_1322.class_1323 operation) {
            // The only builder method that lets the caller pick the operation.
            entries.add(AttributeEntry.of(uuid, attribute, value, operation));
            return this;
        }
    }
}
