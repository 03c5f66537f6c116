/* Stand-in for EMI's EmiIngredient: one or more stacks. */
package dev.emi.emi.api.stack;

import dev.emi.emi.api.render.EmiRenderable;

public interface EmiIngredient extends EmiRenderable {
}
