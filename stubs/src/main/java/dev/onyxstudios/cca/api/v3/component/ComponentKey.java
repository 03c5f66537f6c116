/*
 * Stand-in for Cardinal Components' ComponentKey: get(provider) returns the provider's component,
 * made by the factory that the mods' initializers registered for that kind of provider.
 */
package dev.onyxstudios.cca.api.v3.component;

import dev.onyxstudios.cca.internal.CardinalComponents;
import net.minecraft.class_2960;

public final class ComponentKey<C extends Component> {
    private final class_2960 id;
    private final Class<C> componentClass;

    ComponentKey(class_2960 id, Class<C> componentClass) {
        this.id = id;
        this.componentClass = componentClass;
    }

    public class_2960 getId() {
        return id;
    }

    /** The provider's component; throws if no factory covers the provider. */
    public C get(Object provider) {
        return componentClass.cast(CardinalComponents.get(this, provider));
    }
}
