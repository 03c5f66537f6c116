/*
 * Registers Cardinal Components factories: each scoreboard gets a Mythic challenges component and
 * an opened-lootboxes component, and each player gets a current-challenge component. Each factory
 * is a lambda or constructor reference, so the library builds a fresh component for every holder
 * instead of sharing one instance.
 */
package garbevan.prominentbase.registry;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;
import dev.onyxstudios.cca.api.v3.scoreboard.ScoreboardComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.scoreboard.ScoreboardComponentInitializer;

import garbevan.prominentbase.data.lottery.OpenedLootboxesComponent;
import garbevan.prominentbase.mythicchallenge.CurrentPlayerChallengeComponent;
import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;

/**
 * The Cardinal Components entry points: the server-wide components live on the scoreboard, the
 * challenge flag on each player.
 */
public class ProminentBaseComponents implements ScoreboardComponentInitializer, EntityComponentInitializer {
    @Override
    public void registerScoreboardComponentFactories(ScoreboardComponentFactoryRegistry registry) {
        // The challenges component is built from the scoreboard and server that the registry
        // passes in. The lootbox factory ignores both arguments and needs nothing from its holder.
        registry.registerScoreboardComponent(MythicChallengesComponent.KEY, MythicChallengesComponent::new);
        registry.registerScoreboardComponent(OpenedLootboxesComponent.KEY, (scoreboard, server) -> new OpenedLootboxesComponent());
    }

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        // The player argument goes unused, so every player starts from the component's own
        // defaults.
        registry.registerForPlayers(CurrentPlayerChallengeComponent.KEY, player -> new CurrentPlayerChallengeComponent());
    }
}
