/* Stand-in for DiscordIPC's RichPresence: what a Discord status shows, built by its Builder, as the JSON Discord is sent. */
package com.jagrosh.discordipc.entities;

import org.json.JSONObject;

import java.time.OffsetDateTime;

/**
 * Unlike DiscordIPC's public RichPresence, this stub holds no end timestamp, party, secrets or
 * instance, so toJson never writes those keys.
 */
public class RichPresence {

    private final String state;
    private final String details;
    private final OffsetDateTime startTimestamp;
    private final String largeImageKey;
    private final String largeImageText;
    private final String smallImageKey;
    private final String smallImageText;

    private RichPresence(String state, String details, OffsetDateTime startTimestamp, String largeImageKey,
                         String largeImageText, String smallImageKey, String smallImageText) {
        this.state = state;
        this.details = details;
        this.startTimestamp = startTimestamp;
        this.largeImageKey = largeImageKey;
        this.largeImageText = largeImageText;
        this.smallImageKey = smallImageKey;
        this.smallImageText = smallImageText;
    }

    /** The presence as Discord gets it; a null value leaves its key out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject()
                .put("state", state)
                .put("details", details);
        if (startTimestamp != null) json.put("timestamps", new JSONObject().put("start", startTimestamp.toEpochSecond()));
        return json.put("assets", new JSONObject()
                .put("large_image", largeImageKey)
                .put("large_text", largeImageText)
                .put("small_image", smallImageKey)
                .put("small_text", smallImageText));
    }

    public static class Builder {
        private String state;
        private String details;
        private OffsetDateTime startTimestamp;
        private String largeImageKey;
        private String largeImageText;
        private String smallImageKey;
        private String smallImageText;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setDetails(String details) {
            this.details = details;
            return this;
        }

        public Builder setStartTimestamp(OffsetDateTime startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            this.largeImageKey = key;
            this.largeImageText = text;
            return this;
        }

        public Builder setSmallImage(String key, String text) {
            this.smallImageKey = key;
            this.smallImageText = text;
            return this;
        }

        public RichPresence build() {
            return new RichPresence(state, details, startTimestamp, largeImageKey, largeImageText, smallImageKey, smallImageText);
        }
    }
}
