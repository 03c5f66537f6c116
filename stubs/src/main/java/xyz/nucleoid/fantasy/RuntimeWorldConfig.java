/* Stand-in for Fantasy's RuntimeWorldConfig: what a runtime world is opened with. The stand-in world
   has no terrain, so the generator, dimension type and seed are only kept; difficulty and game rules
   are applied to the opened world. */
package xyz.nucleoid.fantasy;

import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RuntimeWorldConfig {

    private class_5321<class_2874> dimensionType;
    private class_1267 difficulty = class_1267.field_5802;
    private final Map<class_1928.class_4313<class_1928.class_4310>, Boolean> booleanRules = new LinkedHashMap<>();
    private class_2794 generator;
    private long seed;

    public RuntimeWorldConfig setDimensionType(class_5321<class_2874> dimensionType) {
        this.dimensionType = dimensionType;
        return this;
    }

    public RuntimeWorldConfig setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
        return this;
    }

    public RuntimeWorldConfig setGameRule(class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        booleanRules.put(key, value);
        return this;
    }

    public RuntimeWorldConfig setGenerator(class_2794 generator) {
        this.generator = generator;
        return this;
    }

    public RuntimeWorldConfig setSeed(long seed) {
        this.seed = seed;
        return this;
    }

    void applyTo(class_3218 world) {
        world.setDifficulty(difficulty);
        world.useOwnGameRules();
        booleanRules.forEach((key, value) -> world.method_8450().method_20746(key).method_20758(value, world.method_8503()));
    }
}
