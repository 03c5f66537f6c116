/* Stand-in for Minecraft's ArmorItem: a piece worn in one slot (put on there when used), giving its material's armor values there. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1738 extends class_1792 {

    private static final UUID[] MODIFIERS = {
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    /** getSlotType */
    public class_1304 method_7685() { return type.method_48399(); }

    /** getProtection */
    public int method_7687() { return material.method_48403(type); }

    /** use: the piece is put on in its slot, and what was worn there comes into the hand (refused when the same is worn) */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand), worn = user.method_6118(method_7685());
        if (class_1799.method_31577(stack, worn)) return class_1271.method_22431(stack);
        user.method_5673(method_7685(), stack.method_7972());
        return class_1271.method_29237(worn.method_7972(), world.method_8608());
    }

    /** getAttributeModifiers: armor, toughness and knockback resistance in its own slot (a Multimap in the game) */
    @Override
    public Map<class_1320, List<class_1322>> method_7844(class_1304 slot) {
        Map<class_1320, List<class_1322>> modifiers = new LinkedHashMap<>();
        if (slot != method_7685()) return modifiers;
        UUID id = MODIFIERS[type.ordinal()];
        modifiers.computeIfAbsent(class_5134.field_23724, a -> new ArrayList<>()).add(new class_1322(id, "Armor modifier", method_7687(), class_1322.class_1323.field_6328));
        modifiers.computeIfAbsent(class_5134.field_23725, a -> new ArrayList<>()).add(new class_1322(id, "Armor toughness", material.method_7700(), class_1322.class_1323.field_6328));
        if (material.method_24355() > 0) {
            modifiers.computeIfAbsent(class_5134.field_23718, a -> new ArrayList<>()).add(new class_1322(id, "Armor knockback resistance", material.method_24355(), class_1322.class_1323.field_6328));
        }
        return modifiers;
    }

    /** Type */
    public enum class_8051 {
        /** HELMET */
        field_41934(class_1304.field_6169),
        /** CHESTPLATE */
        field_41935(class_1304.field_6174),
        /** LEGGINGS */
        field_41936(class_1304.field_6172),
        /** BOOTS */
        field_41937(class_1304.field_6166);

        private final class_1304 slot;

        class_8051(class_1304 slot) {
            this.slot = slot;
        }

        /** getEquipmentSlot */
        public class_1304 method_48399() { return slot; }
    }
}
