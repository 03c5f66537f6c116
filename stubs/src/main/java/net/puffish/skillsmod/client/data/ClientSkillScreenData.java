/* Stand-in for Pufferfish's Skills' ClientSkillScreenData: the categories the client has been sent. */
package net.puffish.skillsmod.client.data;

import net.minecraft.class_2960;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ClientSkillScreenData {

    private final Map<class_2960, ClientCategoryData> categories = new LinkedHashMap<>();

    public void putCategory(ClientCategoryData data) {
        categories.put(data.getConfig().id(), data);
    }

    /** A category the player has open. */
    public Optional<ClientCategoryData> getCategory(class_2960 id) {
        return Optional.ofNullable(categories.get(id)).filter(data -> data.unlocked);
    }

    /** The open categories, in the order they were first sent. */
    public List<ClientCategoryData> getCategories() {
        List<ClientCategoryData> open = new ArrayList<>();
        for (ClientCategoryData data : categories.values()) if (data.unlocked) open.add(data);
        return open;
    }
}
