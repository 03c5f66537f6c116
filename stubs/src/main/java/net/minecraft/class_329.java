/* Stand-in for Minecraft's InGameHud: the chat, the action bar and the title; the host prints what is shown. */
package net.minecraft;

import host.Game;
import org.jetbrains.annotations.Nullable;

public class class_329 {

    private final class_338 chatHud = new class_338();
    @Nullable private class_2561 overlayMessage;
    @Nullable private class_2561 title;
    @Nullable private class_2561 subtitle;
    private int titleFadeInTicks = 10, titleStayTicks = 70, titleFadeOutTicks = 20;

    /** render: the HUD (its chat and titles are printed when set); Fabric's HUD callback at the end */
    public void method_1753(class_332 context, float tickDelta) {
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
    }

    /** getChatHud */
    public class_338 method_1743() { return chatHud; }

    /** setOverlayMessage: the action bar */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
        Game.print("[actionbar] " + message.getString());
    }

    /** setTitle */
    public void method_34004(class_2561 title) {
        this.title = title;
        Game.print("[title] " + title.getString());
    }

    /** setSubtitle */
    public void method_34002(class_2561 subtitle) {
        this.subtitle = subtitle;
        Game.print("[subtitle] " + subtitle.getString());
    }

    /** setTitleTicks */
    public void method_34001(int fadeInTicks, int stayTicks, int fadeOutTicks) {
        if (fadeInTicks >= 0) titleFadeInTicks = fadeInTicks;
        if (stayTicks >= 0) titleStayTicks = stayTicks;
        if (fadeOutTicks >= 0) titleFadeOutTicks = fadeOutTicks;
    }

    @Nullable public class_2561 overlayMessage() { return overlayMessage; }
    @Nullable public class_2561 title() { return title; }
    @Nullable public class_2561 subtitle() { return subtitle; }
    public int[] titleTicks() { return new int[]{titleFadeInTicks, titleStayTicks, titleFadeOutTicks}; }
}
