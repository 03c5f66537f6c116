/*
 * Exposes SkillsClientMod's screenData field as a ClientSkillScreenData getter, used by casting a
 * SkillsClientMod instance to this interface.
 */
package garbevan.prominent.mixin.client;

import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SkillsClientMod.class)
public interface SkillsClientModAccessor {
    @Accessor(value = "screenData")
    ClientSkillScreenData prominent$getScreenData();
}
