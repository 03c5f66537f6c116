package garbevan.prominentbase.mythicchallenge.affix;

/**
 * An affix a challenge can be created with (MythicChallengesComponent.createChallengeAsync).
 */
public interface MythicAffix {
}
