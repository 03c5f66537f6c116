/*
 * getServerState asks the overworld's persistent state manager for the instance stored under
 * prominent_relic_recovery. It builds the instance with fromNbt when saved data exists and with
 * the constructor otherwise. addRecoveredItem appends a stack and flags the state for saving.
 * method_75 writes each owner as a compound named by its UUID string, holding an items list, which
 * is the shape fromNbt reads back.
 */
package garbevan.prominent.recovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.server.MinecraftServer;

/**
 * Relics waiting for their owners, saved with the overworld. The lists handed out are the stored
 * ones, so callers remove or shrink entries in place and then mark the state dirty.
 */
public class RelicRecoveryState extends class_18 {
    private static final String ID = "prominent_relic_recovery";
    private static final String OWNERS_KEY = "owners";
    private static final String ITEMS_KEY = "items";

    private final Map<UUID, List<class_1799>> recovered = new HashMap<>();

    public static RelicRecoveryState getServerState(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(RelicRecoveryState::fromNbt, RelicRecoveryState::new, ID);
    }

    public void addRecoveredItem(UUID owner, class_1799 stack) {
        getRecoveredItems(owner).add(stack);
        this.method_80();
    }

    public List<class_1799> getRecoveredItems(UUID owner) {
        // computeIfAbsent stores a new empty list on the first lookup, so even a read adds the
        // owner, who is then saved with an empty items list.
        return this.recovered.computeIfAbsent(owner, ignored -> new ArrayList<>());
    }

    private static RelicRecoveryState fromNbt(class_2487 nbt) {
        RelicRecoveryState state = new RelicRecoveryState();
        class_2487 owners = nbt.method_10562(OWNERS_KEY);
        for (String owner : owners.method_10541()) {
            // 10 is the compound tag type
            class_2499 items = owners.method_10562(owner).method_10554(ITEMS_KEY, 10);
            // UUID.fromString throws on a key that is not a UUID, which aborts loading the whole
            // state.
            List<class_1799> stacks = state.getRecoveredItems(UUID.fromString(owner));
            for (int i = 0; i < items.size(); i++) {
                stacks.add(class_1799.method_7915(items.method_10602(i)));
            }
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 owners = new class_2487();
        this.recovered.forEach((owner, stacks) -> {
            class_2499 items = new class_2499();
            for (class_1799 stack : stacks) {
                // Empty stacks are not written, so entries that callers shrank to nothing are gone
                // after a save and reload.
                if (!stack.method_7960()) {
                    items.add(stack.method_7953(new class_2487()));
                }
            }
            class_2487 entry = new class_2487();
            entry.method_10566(ITEMS_KEY, items);
            owners.method_10566(owner.toString(), entry);
        });
        nbt.method_10566(OWNERS_KEY, owners);
        return nbt;
    }
}
