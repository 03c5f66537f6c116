/* Stand-in for Minecraft's DimensionOptions: a dimension a data pack declares (its type's id; its
   generator is not modelled). The server loads a world for each. */
package net.minecraft;

public record class_5363(class_2960 type) {
}
