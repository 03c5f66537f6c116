/*
 * A stationary entity with no goals that heals one player and then removes itself. On the server
 * it plays an 18-tick spawn phase, then waits until its owner's bounding box overlaps its own. The
 * owner is the nearest living non-spectator player, picked once. It heals that owner by 10% of
 * missing health and then runs a 22-tick death phase before it is discarded; reaching 200 lifetime
 * ticks also starts the death phase. The owner, spawning and dying values are tracked data shared
 * with clients. Clients only turn these flags into animation commands, and the server-side
 * counters are saved to NBT.
 */
package garbevan.prominent.entity;

import java.util.Optional;
import java.util.UUID;

import mod.azure.azurelib.rewrite.animation.controller.AzAnimationController;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.rewrite.animation.impl.AzEntityAnimator;
import mod.azure.azurelib.rewrite.animation.play_behavior.AzPlayBehaviors;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BloodClotEntity extends class_1308 {
    /**
     * Tracked values are registered against this class; the owner stays an empty Optional until a
     * player is assigned.
     */
    private static final class_2940<Optional<UUID>> OWNER_UUID =
            class_2945.method_12791(BloodClotEntity.class, class_2943.field_13313);
    private static final class_2940<Boolean> SPAWNING =
            class_2945.method_12791(BloodClotEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DYING =
            class_2945.method_12791(BloodClotEntity.class, class_2943.field_13323);
    private static final String OWNER_UUID_KEY = "owner_uuid";
    private static final String SPAWNING_KEY = "spawning";
    private static final String DYING_KEY = "dying";
    private static final String LIFETIME_TICKS_KEY = "lifetime_ticks";
    private static final String SPAWN_TICKS_REMAINING_KEY = "spawn_ticks_remaining";
    private static final String DEATH_TICKS_REMAINING_KEY = "death_ticks_remaining";
    /**
     * All durations are in server ticks: at 20 ticks per second, 200 ticks is a 10 second cap.
     */
    private static final int MAX_LIFETIME_TICKS = 200;
    private static final int SPAWN_ANIMATION_TICKS = 18;
    private static final int DEATH_ANIMATION_TICKS = 22;
    private static final float HEAL_MISSING_HEALTH_RATIO = 0.10F;

    private final BloodClotAnimationDispatcher animationDispatcher = new BloodClotAnimationDispatcher(this);
    /**
     * Counts server ticks spent outside the death phase, spawn ticks included.
     */
    private int lifetimeTicks;
    private int spawnTicksRemaining;
    private int deathTicksRemaining;
    private boolean rotationInitialized;
    private float lockedYaw;
    /**
     * Client-only guards, so each play-once command is sent once per entry into its phase rather
     * than every tick.
     */
    private boolean clientSpawnAnimationStarted;
    private boolean clientDeathAnimationStarted;

    public BloodClotEntity(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
        this.method_5971();
        this.method_5875(true);
        // Matches the SPAWNING default of true set in the tracker, so a fresh entity starts its
        // spawn countdown at full length.
        this.spawnTicksRemaining = SPAWN_ANIMATION_TICKS;
    }

    /**
     * Left empty so the entity registers no goals.
     */
    protected void method_5959() {
        // No AI.
    }

    @Override
    protected void method_5693() {
        // These defaults mean a new entity starts spawning, not dying, and has no owner.
        super.method_5693();
        this.field_6011.method_12784(OWNER_UUID, Optional.empty());
        this.field_6011.method_12784(SPAWNING, true);
        this.field_6011.method_12784(DYING, false);
    }

    @Override
    public void method_5773() {
        // The same call with true is made on both sides of the parent tick, keeping that flag set
        // whatever the parent tick does.
        this.method_5875(true);
        super.method_5773();
        this.freezeInPlace();
        this.method_5646();
        this.method_5875(true);

        // Clients only choose animations from the synced flags; all countdowns and healing run on
        // the server.
        if (this.method_37908().method_8608()) {
            if (this.isDying()) {
                if (!this.clientDeathAnimationStarted) {
                    this.animationDispatcher.death();
                    this.clientDeathAnimationStarted = true;
                }
                // Clearing the other guard lets that phase's animation play again if the flags
                // later switch back to it.
                this.clientSpawnAnimationStarted = false;
            } else if (this.isSpawning()) {
                if (!this.clientSpawnAnimationStarted) {
                    this.animationDispatcher.spawn();
                    this.clientSpawnAnimationStarted = true;
                }
                this.clientDeathAnimationStarted = false;
            } else {
                // Sent every tick, unlike spawn and death, which are guarded because they play
                // once.
                this.animationDispatcher.idle();
                this.clientSpawnAnimationStarted = false;
                this.clientDeathAnimationStarted = false;
            }
            return;
        }

        this.tickServer((class_3218) this.method_37908());
    }

    /**
     * Order matters: an owner is sought even while dying, death outranks the lifetime cap, and
     * consumption only happens once spawning has ended.
     */
    private void tickServer(class_3218 world) {
        this.tryAssignNearestOwner(world);

        if (this.isDying()) {
            this.tickDeathCountdown();
            return;
        }

        this.lifetimeTicks++;
        // Example: on the 200th non-dying tick lifetimeTicks reaches 200, so the death phase
        // starts even if the owner never arrived.
        if (this.lifetimeTicks >= MAX_LIFETIME_TICKS) {
            this.startDying();
            return;
        }

        if (this.isSpawning()) {
            this.tickSpawnCountdown();
            return;
        }

        this.tryConsumeForOwner(world);
    }

    /**
     * Starting from 18, the 18th spawning tick brings the counter to 0 and clears SPAWNING.
     * Because tickServer returns here, the first consumption check happens on the following tick.
     */
    private void tickSpawnCountdown() {
        if (this.spawnTicksRemaining > 0) {
            this.spawnTicksRemaining--;
        }
        if (this.spawnTicksRemaining <= 0) {
            this.setSpawning(false);
        }
    }

    /**
     * The tick that calls startDying returns before this runs, so with 22 remaining the entity is
     * discarded on the 22nd tick after that.
     */
    private void tickDeathCountdown() {
        if (this.deathTicksRemaining > 0) {
            this.deathTicksRemaining--;
        }
        if (this.deathTicksRemaining <= 0) {
            this.method_31472();
        }
    }

    /**
     * The yaw is captured the first time this runs. Neither it nor rotationInitialized is saved to
     * NBT, so after a reload it is captured again from the loaded rotation.
     */
    private void freezeInPlace() {
        if (!this.rotationInitialized) {
            this.lockedYaw = this.method_36454();
            this.rotationInitialized = true;
        }

        this.method_5942().method_6340();
        this.method_18800(0.0, 0.0, 0.0);
        this.method_36456(this.lockedYaw);
        // Current and previous rotation values are set equal each tick, so nothing changes between
        // the two frames.
        this.field_5982 = this.lockedYaw;
        this.method_36457(0.0F);
        this.field_6004 = 0.0F;
        this.field_6283 = this.lockedYaw;
        this.field_6220 = this.lockedYaw;
        this.field_6241 = this.lockedYaw;
        this.field_6259 = this.lockedYaw;
    }

    /**
     * Consumption needs a live owner of the living type whose bounding box intersects this one. An
     * owner that is missing or dead just leaves the clot waiting until the lifetime cap.
     */
    private void tryConsumeForOwner(class_3218 world) {
        UUID ownerUuid = this.getOwnerUuid();
        if (ownerUuid == null) {
            return;
        }

        class_1297 ownerEntity = world.method_14190(ownerUuid);
        if (!(ownerEntity instanceof class_1309 owner) || !owner.method_5805()) {
            return;
        }
        if (!owner.method_5829().method_994(this.method_5829())) {
            return;
        }

        // Example: max health 20 and health 12 gives 8 missing, so 0.8 is healed. At full health
        // nothing is healed, but the clot still starts dying.
        float missingHealth = owner.method_6063() - owner.method_6032();
        if (missingHealth > 0.0F) {
            owner.method_6025(missingHealth * HEAL_MISSING_HEALTH_RATIO);
        }
        this.startDying();
    }

    /**
     * Runs each server tick until an owner is set. After that the owner is never replaced, even if
     * that player leaves or dies.
     */
    private void tryAssignNearestOwner(class_3218 world) {
        if (this.getOwnerUuid() != null) {
            return;
        }

        class_1657 nearestPlayer = null;
        double nearestDistanceSquared = Double.MAX_VALUE;
        for (class_1657 player : world.method_18456()) {
            if (!player.method_5805() || player.method_7325()) {
                continue;
            }
            double distanceSquared = player.method_5858(this);
            // The strict comparison keeps the earlier player in list order when two are at exactly
            // the same distance.
            if (distanceSquared >= nearestDistanceSquared) {
                continue;
            }
            nearestDistanceSquared = distanceSquared;
            nearestPlayer = player;
        }

        if (nearestPlayer != null) {
            this.setOwnerUuid(nearestPlayer.method_5667());
        }
    }

    /**
     * Does nothing if already dying, so repeated calls cannot restart the 22-tick countdown.
     */
    private void startDying() {
        if (this.isDying()) {
            return;
        }
        this.setSpawning(false);
        this.spawnTicksRemaining = 0;
        this.setDying(true);
        this.deathTicksRemaining = DEATH_ANIMATION_TICKS;
        this.method_18800(0.0, 0.0, 0.0);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_17326() {
        return true;
    }

    /**
     * Returns true for every player except the owner, and for all players while no owner is set.
     */
    public boolean method_5756(class_1657 player) {
        return !this.isOwner(player);
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5675() {
        return false;
    }

    protected void method_6087(class_1297 entity) {
        // No-op.
    }

    public void method_5762(double deltaX, double deltaY, double deltaZ) {
        // No-op.
    }

    public void method_6005(double strength, double x, double z) {
        // No-op.
    }

    /**
     * Null is stored as an empty Optional, which getOwnerUuid turns back into null.
     */
    public void setOwnerUuid(@Nullable UUID ownerUuid) {
        this.field_6011.method_12778(OWNER_UUID, Optional.ofNullable(ownerUuid));
    }

    @Nullable
    public UUID getOwnerUuid() {
        return this.field_6011.method_12789(OWNER_UUID).orElse(null);
    }

    private boolean isOwner(class_1657 player) {
        UUID ownerUuid = this.getOwnerUuid();
        return ownerUuid != null && ownerUuid.equals(player.method_5667());
    }

    private boolean isDying() {
        return this.field_6011.method_12789(DYING);
    }

    private boolean isSpawning() {
        return this.field_6011.method_12789(SPAWNING);
    }

    private void setSpawning(boolean spawning) {
        this.field_6011.method_12778(SPAWNING, spawning);
    }

    private void setDying(boolean dying) {
        this.field_6011.method_12778(DYING, dying);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        UUID ownerUuid = this.getOwnerUuid();
        // The UUID entry is only written when an owner exists; the read side checks for it before
        // reading.
        if (ownerUuid != null) {
            nbt.method_25927(OWNER_UUID_KEY, ownerUuid);
        }
        nbt.method_10556(SPAWNING_KEY, this.isSpawning());
        nbt.method_10556(DYING_KEY, this.isDying());
        nbt.method_10569(LIFETIME_TICKS_KEY, this.lifetimeTicks);
        nbt.method_10569(SPAWN_TICKS_REMAINING_KEY, this.spawnTicksRemaining);
        nbt.method_10569(DEATH_TICKS_REMAINING_KEY, this.deathTicksRemaining);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Missing boolean or int keys read as false or 0, so older data without these keys loads
        // as not spawning, not dying, with zeroed counters.
        this.setOwnerUuid(nbt.method_25928(OWNER_UUID_KEY) ? nbt.method_25926(OWNER_UUID_KEY) : null);
        this.setSpawning(nbt.method_10577(SPAWNING_KEY));
        this.setDying(nbt.method_10577(DYING_KEY));
        this.lifetimeTicks = nbt.method_10550(LIFETIME_TICKS_KEY);
        this.spawnTicksRemaining = nbt.method_10550(SPAWN_TICKS_REMAINING_KEY);
        this.deathTicksRemaining = nbt.method_10550(DEATH_TICKS_REMAINING_KEY);
        // A phase flag saved with no ticks left gets a full-length countdown, so the spawn phase
        // doesn't end on its first tick and the death phase doesn't discard on its first tick.
        if (this.isSpawning() && this.spawnTicksRemaining <= 0) {
            this.spawnTicksRemaining = SPAWN_ANIMATION_TICKS;
        }
        if (this.isDying() && this.deathTicksRemaining <= 0) {
            this.deathTicksRemaining = DEATH_ANIMATION_TICKS;
        }
    }

    public static class BloodClotAnimator extends AzEntityAnimator<BloodClotEntity> {
        private static final class_2960 ANIMATIONS =
                new class_2960("prominent", "animations/entity/blood_clot.animation.json");

        /**
         * The controller name must match the one used in the dispatcher's commands, or the
         * commands reach no controller.
         */
        public void registerControllers(AzAnimationControllerContainer<BloodClotEntity> container) {
            container.add(
                    AzAnimationController.builder(this, "base_controller")
                            .build());
        }

        @Override
        public @NotNull class_2960 getAnimationLocation(BloodClotEntity animatable) {
            return ANIMATIONS;
        }
    }

    /**
     * Holds the three commands, which name the idle, spawn and death animations; idle loops while
     * spawn and death play once.
     */
    public record BloodClotAnimationDispatcher(BloodClotEntity entity) {
        private static final AzCommand IDLE_COMMAND = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
        private static final AzCommand SPAWN_COMMAND = AzCommand.create("base_controller", "spawn", AzPlayBehaviors.PLAY_ONCE);
        private static final AzCommand DEATH_COMMAND = AzCommand.create("base_controller", "death", AzPlayBehaviors.PLAY_ONCE);

        public void idle() {
            IDLE_COMMAND.sendForEntity(this.entity);
        }

        public void spawn() {
            SPAWN_COMMAND.sendForEntity(this.entity);
        }

        public void death() {
            DEATH_COMMAND.sendForEntity(this.entity);
        }
    }
}
