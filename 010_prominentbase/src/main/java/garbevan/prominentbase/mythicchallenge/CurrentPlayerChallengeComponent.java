package garbevan.prominentbase.mythicchallenge;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry;

import garbevan.prominentbase.ProminentBase;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * Whether a player takes part in a challenge, kept with the player so a death spectator can be
 * set back to survival once the challenge is over.
 */
public class CurrentPlayerChallengeComponent implements Component {
    public static final ComponentKey<CurrentPlayerChallengeComponent> KEY = ComponentRegistry.getOrCreate(ProminentBase.id("current_player_challenge"), CurrentPlayerChallengeComponent.class);

    public boolean inChallenge = false;

    public static CurrentPlayerChallengeComponent get(class_3222 player) {
        return KEY.get(player);
    }

    @Override
    public void readFromNbt(class_2487 tag) {
        inChallenge = tag.method_10577("inChallenge");
    }

    @Override
    public void writeToNbt(class_2487 tag) {
        tag.method_10556("inChallenge", inChallenge);
    }
}
