/* Stand-in for Cardinal Components' EntityComponentFactoryRegistry (players only). */
package dev.onyxstudios.cca.api.v3.entity;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1657;

import java.util.function.Function;

/**
 * The library also registers other entity classes.
 */
public interface EntityComponentFactoryRegistry {
    <C extends Component> void registerForPlayers(ComponentKey<C> key, Function<class_1657, ? extends C> factory);
}
