/* Stand-in for EMI's EmiRenderable: something EMI can draw (drawing is not rebuilt). */
package dev.emi.emi.api.render;

public interface EmiRenderable {
}
