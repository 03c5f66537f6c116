/* Stand-in for Derelict: its Arachne boss, registered as derelict:arachne (it behaves as a zombie here). */
package com.derelict;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class Derelict implements ModInitializer {
    public static class_1299<class_1642> ARACHNE;

    @Override
    public void onInitialize() {
        ARACHNE = class_2378.method_10230(class_7923.field_41177, new class_2960("derelict", "arachne"), new class_1299<>(class_1642::new));
    }
}
