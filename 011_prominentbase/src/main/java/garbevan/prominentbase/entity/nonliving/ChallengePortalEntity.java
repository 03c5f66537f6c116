/*
 * Entity that acts either as a timed entry portal outside a challenge world or as an exit portal
 * inside one, chosen by the tracked IS_EXIT flag. An entry portal is set up with initAsEntry and
 * counts down ENTRY_TICKS of world time. On contact it moves an eligible party member into the
 * challenge's world and removes itself once that world holds MAX_PLAYERS. An exit portal set up
 * with initAsExit sends a touching player to the stored position in the server's method_30002
 * world. Challenge, owner, exit position and countdown start are saved to NBT, and the branch that
 * skips the countdown draws a rotating ring of dust particles.
 */
package garbevan.prominentbase.entity.nonliving;

import garbevan.prominentbase.ProminentPhases;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;
import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;
import garbevan.prominentbase.mythicchallenge.MythicScalingConfig;
import garbevan.prominentbase.mythicchallenge.utils.MythicChallengeTeleportHelper;
import garbevan.prominentbase.util.OpenPACPartyUtils;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5743;

import org.joml.Vector3f;

public class ChallengePortalEntity extends class_1297 {

    /**
     * Both values are registered for this class through class_2945.method_12791, and their
     * starting values are set in method_5693.
     */
    public static final class_2940<Integer> TICKS_LEFT = class_2945.method_12791(ChallengePortalEntity.class, class_2943.field_13327);
    public static final class_2940<Boolean> IS_EXIT = class_2945.method_12791(ChallengePortalEntity.class, class_2943.field_13323);

    private UUID challengeUuid;
    private UUID initializingPlayer;
    private class_2338 overworldSpawnPos;
    /**
     * -1 means no start time recorded yet; the countdown fills it in on its first pass, so an
     * entry portal that never had initAsEntry called still expires ENTRY_TICKS later.
     */
    private long spawnWorldTime = -1;
    private int ticksAlive = 0;

    public ChallengePortalEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(TICKS_LEFT, MythicChallenge.ENTRY_TICKS);
        this.field_6011.method_12784(IS_EXIT, false);
    }

    /**
     * Records the current method_8510 world time as the countdown start and resets TICKS_LEFT, so
     * the portal lasts ENTRY_TICKS from this call.
     */
    public void initAsEntry(UUID challengeUuid, UUID initializingPlayer) {
        this.challengeUuid = challengeUuid;
        this.initializingPlayer = initializingPlayer;
        this.spawnWorldTime = this.method_37908().method_8510();
        this.field_6011.method_12778(IS_EXIT, false);
        this.field_6011.method_12778(TICKS_LEFT, MythicChallenge.ENTRY_TICKS); // 20 seconds
    }

    /**
     * TICKS_LEFT is not touched here and exit portals skip the countdown, so an exit portal keeps
     * the starting value from method_5693.
     */
    public void initAsExit(class_2338 overworldSpawnPos) {
        this.overworldSpawnPos = overworldSpawnPos;
        this.field_6011.method_12778(IS_EXIT, true);
    }

    public boolean isExitPortal() {
        return this.field_6011.method_12789(IS_EXIT);
    }

    @Override
    public void method_5694(class_1657 player) {
        // Contacts are ignored when method_8608 is true or when the player is not a class_3222.
        if (this.method_37908().method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return;
        }

        if (this.field_6011.method_12789(IS_EXIT)) {
            handleExitCollision(serverPlayer);
        } else {
            handleEntryCollision(serverPlayer);
        }
    }

    private void handleEntryCollision(class_3222 player) {
        if (MythicChallenge.isChallengeWorld(this.method_37908())) {
            return;
        }

        if (!player.method_7337() && !ProminentPhases.isInHasturianEra(player)) {
            return; // Only creative players or those in the Hasturian era may enter
        }

        // The challenge is found by challengeUuid in the MythicChallengesComponent of
        // method_8428's result, and nothing happens if no challenge matches.
        MythicChallengesComponent component = MythicChallengesComponent.KEY.get(this.method_37908().method_8428());
        MythicChallenge challenge = component.getChallenge(this.challengeUuid);
        
        if (challenge == null) {
            return;
        }

        // The player must be an ally of, or in the same party as, initializingPlayer according to
        // OpenPACPartyUtils.
        if (!isOnSameTeam(player)) {
            return;
        }

        class_3218 challengeWorld = challenge.worldHandle.asWorld();
        // A world that is already full removes the portal without teleporting, while the second
        // check below removes it after the player who brings the count to MAX_PLAYERS has gone
        // through.
        if (challengeWorld.method_18456().size() >= MythicChallenge.MAX_PLAYERS) {
            this.method_31472();
            return;
        }

        MythicChallengeTeleportHelper.teleportPlayerToArena(player, challengeWorld);

        if (challenge.isFullPartyScaled()) {
            player.method_43496(class_2561.method_43469("prominent.challenge.full_party_scaling", MythicScalingConfig.get().full_party_min_level, MythicChallenge.MAX_PLAYERS));
        }

        if (challengeWorld.method_18456().size() >= MythicChallenge.MAX_PLAYERS) {
            this.method_31472();
        }
    }

    private void handleExitCollision(class_3222 player) {
        if (!MythicChallenge.isChallengeWorld(this.method_37908())) {
            return;
        }
        
        // requireNonNull throws if method_5682 returns null, so a server must be present for an
        // exit to work.
        class_3218 overworld = Objects.requireNonNull(this.method_5682()).method_30002();
        MythicChallengeTeleportHelper.teleportPlayerOut(player, overworld, this.overworldSpawnPos);
    }

    private boolean isOnSameTeam(class_3222 player) {
        return OpenPACPartyUtils.isAllyOrSameParty(player.field_13995, this.initializingPlayer, player.method_5667());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.ticksAlive++;

        if (!this.method_37908().method_8608()) {
            if (!this.field_6011.method_12789(IS_EXIT)) {
                // Elapsed time comes from world time rather than ticksAlive, and spawnWorldTime is
                // saved, so the countdown continues after a reload. For example, a start of 1000
                // and a current time of 1150 give remaining = ENTRY_TICKS - 150.
                if (this.spawnWorldTime == -1) this.spawnWorldTime = this.method_37908().method_8510();
                long elapsed = this.method_37908().method_8510() - this.spawnWorldTime;
                int remaining = MythicChallenge.ENTRY_TICKS - (int)elapsed;
                // The tracked value is clamped at 0 so it never goes negative.
                this.field_6011.method_12778(TICKS_LEFT, Math.max(0, remaining));
                if (remaining <= 0) {
                    this.method_31472();
                }
            }

            // This applies to both kinds of portal, but only entry portals lower TICKS_LEFT in
            // this method.
            if (this.field_6011.method_12789(TICKS_LEFT) <= 0) {
                this.method_31472();
            }

            // Slide items away
            this.method_37908().method_8390(class_1542.class, this.method_5829().method_1014(1.5), item -> true)
                    .forEach(item -> item.method_33574(item.method_19538().method_1031(0, 0.05, 0.5)));
        } else {
            spawnParticles();
        }
    }

    /**
     * The ring is aimed at a player chosen by method_7340 and is skipped when there is none. The
     * angle comes from the x and z offsets between that player's eye position and the portal.
     */
    private void spawnParticles() {
        class_1657 mainPlayer = this.method_37908().method_18456().stream()
                .filter(class_1657::method_7340)
                .findAny()
                .orElse(null);

        if (mainPlayer == null) return;

        class_243 eyePos = mainPlayer.method_31166(0f);
        double angle = class_3532.method_15349(eyePos.field_1352 - this.method_23317(), eyePos.field_1350 - this.method_23321());
        // The ring grows with field_6012 and reaches full size at 10; for example, 5 gives a scale
        // of 0.5.
        float scale = Math.min(this.field_6012 / 10f, 1f);
        int period = 60;

        // The two particles are half a period apart, which puts them on opposite sides of the 0.85
        // by 1.25 ellipse. For example, field_6012 = 15 gives theta = π/2 for i = 0 and 3π/2 for i
        // = 1.
        for (int i = 0; i < 2; i ++) {
            float theta = (this.field_6012 % period + i * period / 2f) / period * (float) Math.PI * 2f;
            class_243 offset = new class_243(
                    0.85 * class_3532.method_15374(theta) * scale,
                    1.25 * class_3532.method_15362(theta) * scale,
                    0
            ).method_1024((float) angle);
            class_243 pos = this.method_19538().method_1031(0, 1.6, 0.1).method_1019(offset);
            // Both colour vectors are fixed, and the size is random between 1.2 and 1.9.
            this.method_37908().method_8406(new class_5743(
                    new Vector3f(0.537f, 0.886f, 0.376f), new Vector3f(0.6314f, 0.7607f, 0.2275f), this.field_5974.method_43057() * 0.7F + 1.2F
            ), pos.field_1352, pos.field_1351, pos.field_1350, 0, -12, 0);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("challengeUuid")) this.challengeUuid = nbt.method_25926("challengeUuid");
        if (nbt.method_25928("initializingPlayer")) this.initializingPlayer = nbt.method_25926("initializingPlayer");
        // Only the X key is checked before all three coordinates are read, since method_5652
        // writes all three together.
        if (nbt.method_10545("overworldSpawnX")) {
            this.overworldSpawnPos = new class_2338(
                    nbt.method_10550("overworldSpawnX"),
                    nbt.method_10550("overworldSpawnY"),
                    nbt.method_10550("overworldSpawnZ")
            );
        }
        this.ticksAlive = nbt.method_10550("ticksAlive");
        // The countdown start is restored but TICKS_LEFT is not, so an entry portal's remaining
        // time is recomputed from spawnWorldTime on its next countdown pass.
        this.spawnWorldTime = nbt.method_10537("spawnWorldTime");
        this.field_6011.method_12778(IS_EXIT, nbt.method_10577("isExit"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (this.challengeUuid != null) nbt.method_25927("challengeUuid", this.challengeUuid);
        if (this.initializingPlayer != null) nbt.method_25927("initializingPlayer", this.initializingPlayer);
        if (this.overworldSpawnPos != null) {
            nbt.method_10569("overworldSpawnX", this.overworldSpawnPos.method_10263());
            nbt.method_10569("overworldSpawnY", this.overworldSpawnPos.method_10264());
            nbt.method_10569("overworldSpawnZ", this.overworldSpawnPos.method_10260());
        }
        nbt.method_10569("ticksAlive", this.ticksAlive);
        nbt.method_10544("spawnWorldTime", this.spawnWorldTime);
        nbt.method_10556("isExit", this.field_6011.method_12789(IS_EXIT));
    }

    @Override
    public boolean method_31746() {
        return MythicChallenge.isChallengeWorld(this.method_37908());
    }
}
