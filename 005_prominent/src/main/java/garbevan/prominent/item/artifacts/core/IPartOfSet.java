package garbevan.prominent.item.artifacts.core;

/**
 * Marks an artifact that is one piece of a two-piece set: it is bound without a skill tree, and
 * a player may carry it beside one other owned artifact.
 */
public interface IPartOfSet {
}
