/* Stand-in for Soulbinding's Soulbindable: marks an item kind whose stacks can be bound to a player. */
package com.miteria.soulbinding;

public interface Soulbindable {
}
