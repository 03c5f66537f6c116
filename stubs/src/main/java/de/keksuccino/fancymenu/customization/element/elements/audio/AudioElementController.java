/*
 * Stand-in for FancyMenu's audio element controller: keeps one meta (element id, volume) per audio
 * element.
 */
package de.keksuccino.fancymenu.customization.element.elements.audio;

import java.util.HashMap;
import java.util.Map;

public class AudioElementController {

    private static final Map<String, AudioElementMeta> METAS = new HashMap<>();

    /** The element's meta, or null when it has none. */
    public static AudioElementMeta getMeta(String elementId) {
        return METAS.get(elementId);
    }

    /** Replaces the element's meta. */
    public static void putMeta(String elementId, AudioElementMeta meta) {
        METAS.put(elementId, meta);
    }

    public static class AudioElementMeta {
        public final String identifier;
        public float volume;

        public AudioElementMeta(String identifier, float volume) {
            this.identifier = identifier;
            this.volume = volume;
        }
    }
}
