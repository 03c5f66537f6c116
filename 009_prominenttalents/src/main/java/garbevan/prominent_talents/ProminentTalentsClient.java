/*
 * Client-side setup: registers packet handlers, clears TalentTree's cached client state whenever a
 * connection opens or closes, and adds client debug commands. It also publishes the talent level
 * and the item level as SdrpExpansion placeholders, with a default template that uses them.
 */
package garbevan.prominent_talents;

import com.miteria.sdrp_expansion.SdrpExpansion;

import garbevan.prominent_talents.commands.DebugCommands;
import garbevan.prominent_talents.networking.PacketRegistry;
import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class ProminentTalentsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PacketRegistry.register();

        // Clear the cached client state on both connect and disconnect
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> TalentTree.resetClientState());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> TalentTree.resetClientState());

        DebugCommands.registerClient();

        // Placeholders are suppliers, so each read returns the value at that moment. The keys must
        // match the braced names in the default template below.
        SdrpExpansion.registerPlaceholder("prominent:level", () -> String.valueOf(TalentTree.getClientLevel()));
    
        SdrpExpansion.registerPlaceholder("prominent:item_level", () -> String.valueOf(ItemLevel.CLIENTSIDE_LEVEL));

        SdrpExpansion.setDefaultTemplates(null, "Level {prominent:level} | {prominent:item_level} Item Level");
    }
}
