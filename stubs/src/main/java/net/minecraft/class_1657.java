/* Stand-in for Minecraft's PlayerEntity: a living entity with a game profile. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {

    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** getName */
    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    /** sendMessage(Text, overlay): the server and client players send or show it */
    public void method_7353(class_2561 message, boolean overlay) {}
}
