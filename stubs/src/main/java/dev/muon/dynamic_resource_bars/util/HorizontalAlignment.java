/* Stand-in for Dynamic Resource Bars' HorizontalAlignment: where a bar's text sits against its x. */
package dev.muon.dynamic_resource_bars.util;

public enum HorizontalAlignment {
    LEFT,
    CENTER,
    RIGHT
}
