package garbevan.prominent.client.devbadge;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * The players the server marks as developers (DevBadgeServer); their names carry a badge.
 */
public final class ClientDevBadges {
    private static final String BADGE_KEY = "prominent.dev_badge";

    private static Set<UUID> developers = Set.of();

    private ClientDevBadges() {
    }

    public static void setDevelopers(Set<UUID> players) {
        developers = Set.copyOf(players);
    }

    /**
     * The name followed by the badge for a developer; any other name comes back unchanged.
     */
    public static class_2561 decorateNameBadgeAfter(UUID playerId, class_2561 name) {
        if (!developers.contains(playerId)) {
            return name;
        }
        return class_2561.method_43473().method_10852(name).method_27693(" ")
                .method_10852(class_2561.method_43471(BADGE_KEY).method_27692(class_124.field_1065));
    }
}
