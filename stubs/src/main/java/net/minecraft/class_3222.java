/* Stand-in for Minecraft's ServerPlayerEntity: a player on the integrated server. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    /** server */
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        field_7498.method_34248(syncHandler);
    }

    /** screenHandlerSyncHandler: a handler's changes go to the client's handler of the same sync id (the slot update packets) */
    private final class_5916 syncHandler = new class_5916() {
        @Override
        public void method_34262(class_1703 handler, int slot, class_1799 stack) {
            toClient(handler, open -> open.method_7611(slot).method_7673(stack));
        }

        @Override
        public void method_34261(class_1703 handler, class_1799 stack) {
            toClient(handler, open -> open.method_34254(stack));
        }

        private void toClient(class_1703 handler, java.util.function.Consumer<class_1703> update) {
            if (field_13987 != null) field_13987.sendToClient(c -> {
                class_746 player = c.client().field_1724;
                class_1703 open = player == null ? null : handler.field_7763 == 0 ? player.field_7498 : player.field_7512;
                if (open != null && open.field_7763 == handler.field_7763) update.accept(open);
            });
        }
    };

    /** teleport(world, x, y, z, yaw, pitch): into another world the client respawns there; in the same world its player is moved there */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        boolean changed = world != method_37908();
        class_3218 origin = method_51469();
        if (changed) {
            method_37908().removeEntity(this);
            world.method_8649(this);
        }
        method_5814(x, y, z);
        if (changed && field_13987 != null && field_13987.client() != null) {
            field_13987.sendToClient(connection -> connection.method_11117(world.method_27983(), x, y, z));
            field_7498.method_34252();
        } else if (field_13987 != null) {
            field_13987.sendToClient(connection -> { if (connection.client().field_1724 != null) connection.client().field_1724.method_5814(x, y, z); });
        }
        if (changed) ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, world);
    }

    /** What the client's copy was last sent: health, absorption, max health and the effects. */
    private Object synced;

    /**
     * tick: the screen handlers send what changed; then, as the game's health, attribute, tracked-data and effect packets do, the client's copy of
     * this player takes what changed (max health with its modifiers first, so the health is not capped)
     */
    @Override
    public void method_5773() {
        super.method_5773();
        field_7498.method_7623();
        if (field_7512 != field_7498) field_7512.method_7623();
        class_1324 maxHealth = method_5996(class_5134.field_23716);
        java.util.List<class_1293> effects = method_6026().stream().map(class_1293::new).toList();
        Object now = java.util.List.of(method_6032(), method_6067(), maxHealth.method_6194(), effects.toString());
        if (now.equals(synced) || field_13987 == null) return;
        synced = now;
        double base = maxHealth.method_6201();
        java.util.List<class_1322> modifiers = java.util.List.copyOf(maxHealth.method_6195());
        float health = method_6032(), absorption = method_6067();
        field_13987.sendToClient(c -> {
            class_746 copy = c.client().field_1724;
            if (copy == null) return;
            class_1324 instance = copy.method_5996(class_5134.field_23716);
            instance.method_6192(base);
            for (class_1322 m : java.util.List.copyOf(instance.method_6195())) instance.method_6200(m.method_6189());
            modifiers.forEach(instance::method_26835);
            copy.method_6033(health);
            copy.method_6073(absorption);
            copy.method_6088().clear();
            for (class_1293 e : effects) copy.method_6088().put(e.method_5579(), e);
        });
    }

    /** onDeath: the death message to everyone, then the living entity's death (drops, AFTER_DEATH) */
    @Override
    public void method_6078(class_1282 source) {
        field_13995.method_3760().method_43514(source.method_5506(this), false);
        super.method_6078(source);
    }

    /**
     * writeCustomDataToNbt: a player's, its world and game mode, and what the mods keep on the player (as their
     * mixins there do): Cardinal Components' player components, Custom Entity Data's and Pufferfish's Skills' data
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("Dimension", method_37908().method_27983().method_29177().toString());
        nbt.method_10569("playerGameType", field_13974.method_14257().ordinal());
        dev.onyxstudios.cca.internal.CardinalComponents.writeNbt(this, nbt);
        com.faux.customentitydata.api.CustomDataHelper.writeNbt(this, nbt);
        net.puffish.skillsmod.SkillsMod.getInstance().writeNbt(this, nbt);
    }

    /** readCustomDataFromNbt (the world is the player manager's to read) */
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_13974.setGameMode(class_1934.values()[nbt.method_10550("playerGameType")]);
        field_13974.method_14257().method_8382(method_31549());
        dev.onyxstudios.cca.internal.CardinalComponents.readNbt(this, nbt);
        com.faux.customentitydata.api.CustomDataHelper.readNbt(this, nbt);
        net.puffish.skillsmod.SkillsMod.getInstance().readNbt(this, nbt);
    }

    /** interactionManager: holds the game mode */
    public final class_3225 field_13974 = new class_3225(this);

    /** dropSelectedItem: one item of the selected stack, or all of it, dropped at the feet */
    public boolean method_37413(boolean entireStack) {
        class_1661 inventory = method_31548();
        class_1799 stack = inventory.method_5438(inventory.field_7545);
        if (stack.method_7960()) return false;
        method_7328(inventory.method_5434(inventory.field_7545, entireStack ? stack.method_7947() : 1), true);
        return true;
    }

    /**
     * copyFrom: the respawned player takes over from the old one: its game mode; after a death, the
     * inventory and levels only when the world keeps inventories (or the old player was spectating)
     */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        method_7336(oldPlayer.field_13974.method_14257());
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389) || oldPlayer.method_7325()) {
            method_31548().method_7377(oldPlayer.method_31548());
            field_7520 = oldPlayer.field_7520;
            field_7510 = oldPlayer.field_7510;
            field_7495 = oldPlayer.field_7495;
        }
    }

    /** changeGameMode */
    public boolean method_7336(class_1934 gameMode) {
        if (field_13974.method_14257() == gameMode) return false;
        field_13974.setGameMode(gameMode);
        gameMode.method_8382(method_31549());
        if (field_13987 != null) field_13987.sendToClient(c -> { if (c.client().field_1761 != null) c.client().field_1761.method_2907(gameMode); });
        return true;
    }

    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    @Override
    public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }

    /** getServerWorld */
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** getAdvancementTracker */
    public class_2985 method_14236() { return field_13995.method_3760().method_14578(this); }

    /** networkHandler: set when the player connects */
    public class_3244 field_13987;

    /** sendMessage(Text, overlay): to the player's client (chat or action bar); printed for a player with no client here */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (field_13987 != null && field_13987.client() != null) {
            field_13987.sendToClient(client -> {
                class_746 player = client.client().field_1724;
                if (player != null) player.method_7353(message, overlay);
            });
        } else {
            host.Game.print("[" + (overlay ? "actionbar" : "chat") + " > " + method_7334().getName() + "] " + message.getString());
        }
    }

    /** sendMessage(Text): to the chat */
    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /** getCommandSource: the player, at its operator permission level */
    public class_2168 method_5671() {
        return new class_2168(this, method_51469(), field_13995.method_3835(method_7334()),
                method_7334().getName(), method_5476(), field_13995, this);
    }

    private int screenHandlerSyncId;

    /** openHandledScreen: the factory's handler becomes the open one (an open one closes first); the client is shown its type and title (a player with no client here: printed with the name) */
    @Override
    public java.util.OptionalInt method_17355(@org.jetbrains.annotations.Nullable class_3908 factory) {
        if (factory == null) return java.util.OptionalInt.empty();
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return java.util.OptionalInt.empty();
        field_7512 = handler;
        class_2960 type = class_7923.field_41187.method_10221(handler.method_17358());
        String title = factory.method_5476().getString();
        String to = field_13987 != null && field_13987.client() != null ? "" : " > " + method_7334().getName();
        host.Game.print("[screen" + to + "] " + type + (title.isEmpty() ? "" : " \"" + title + "\""));
        return java.util.OptionalInt.of(screenHandlerSyncId);
    }
}
