package com.miteria.sdrp_expansion.mixin;

import com.miteria.sdrp_expansion.compat.Presence;
import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.discord.RPClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * remap is off because RPClient belongs to SDRP, so its names are used exactly as written.
 */
@Mixin( value = RPClient.class, remap = false )
public class RPClientMixin {

    /**
     * Catches every presence update on its way to Discord and rebuilds it with
     * our dynamic lines.
     */
    @ModifyVariable( method = "setState(Lcom/jagrosh/discordipc/entities/RichPresence;)V", at = @At( "HEAD" ), argsOnly = true )
    private RichPresence sdrp_expansion$rewrite(RichPresence source) {
        return Presence.rewrite( source );
    }

}
