/* Stand-in for AzureLib's AzIdentityRegistry: the items that AzureLib animates. */
package mod.azure.azurelib.rewrite.animation.cache;

import net.minecraft.class_1792;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AzIdentityRegistry {
    private static final Set<class_1792> IDENTITIES = Collections.synchronizedSet(new LinkedHashSet<>());

    private AzIdentityRegistry() {}

    public static void register(class_1792 first, class_1792... rest) {
        IDENTITIES.add(first);
        Collections.addAll(IDENTITIES, rest);
    }

    public static boolean hasIdentity(class_1792 item) {
        return IDENTITIES.contains(item);
    }
}
