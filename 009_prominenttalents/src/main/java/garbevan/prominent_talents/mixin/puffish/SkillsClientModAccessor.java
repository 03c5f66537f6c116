package garbevan.prominent_talents.mixin.puffish;

import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SkillsClientMod.class)
public interface SkillsClientModAccessor {
    /**
     * The categories the client has been sent; read by ItemLevel.
     */
    @Accessor(value = "screenData", remap = false)
    ClientSkillScreenData prominent_talents$getScreenData();
}
