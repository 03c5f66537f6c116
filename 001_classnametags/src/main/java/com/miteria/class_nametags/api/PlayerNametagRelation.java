package com.miteria.class_nametags.api;

/**
 * How the local player relates to a player whose nametag is drawn; each relation has its own color.
 */
public enum PlayerNametagRelation {
    SELF,
    ALLY,
    ENEMY,
    OTHER
}
