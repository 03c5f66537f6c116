/* Stand-in for Cardinal Components' ScoreboardComponentInitializer: the "cardinal-components-scoreboard" entry point. */
package dev.onyxstudios.cca.api.v3.scoreboard;

public interface ScoreboardComponentInitializer {
    void registerScoreboardComponentFactories(ScoreboardComponentFactoryRegistry registry);
}
