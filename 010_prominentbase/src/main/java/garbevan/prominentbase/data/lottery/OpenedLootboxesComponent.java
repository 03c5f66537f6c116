/*
 * World-saved set of opened loot box UUIDs. markOpened adds a UUID and isOpened checks for one.
 * The two NBT methods store the set as an "opened" list of UUIDs.
 */
package garbevan.prominentbase.data.lottery;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry;

import garbevan.prominentbase.ProminentBase;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;

/**
 * The UUIDs of loot boxes already opened on this server, saved with the world.
 */
public class OpenedLootboxesComponent implements Component {
    public static final ComponentKey<OpenedLootboxesComponent> KEY = ComponentRegistry.getOrCreate(ProminentBase.id("opened_lootboxes"), OpenedLootboxesComponent.class);

    private final Set<UUID> opened = new HashSet<>();

    public boolean isOpened(UUID lootboxUuid) {
        return opened.contains(lootboxUuid);
    }

    public void markOpened(UUID lootboxUuid) {
        opened.add(lootboxUuid);
    }

    @Override
    public void readFromNbt(class_2487 tag) {
        // Cleared first, so a reload replaces the set instead of merging with it. Elements are
        // read as NBT type 11, int arrays, each holding one UUID.
        opened.clear();
        for (class_2520 element : tag.method_10554("opened", 11)) {
            opened.add(class_2512.method_25930(element));
        }
    }

    @Override
    public void writeToNbt(class_2487 tag) {
        class_2499 list = new class_2499();
        // HashSet order is not kept, so the saved list order may differ from the order in which
        // boxes were opened.
        opened.forEach(uuid -> list.add(class_2512.method_25929(uuid)));
        tag.method_10566("opened", list);
    }
}
