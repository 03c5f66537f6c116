/*
 * Stand-in for Fabric Loader's Mixin bootstrap (the host's part): starts the real Mixin library with
 * every mixins json that a fabric.mod.json on the class path names, then hands it each class.
 */
package host.boot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Boot {

    private static volatile boolean booted;
    private static boolean booting;
    static IMixinTransformer transformer;

    private Boot() {}

    static synchronized void ensure() {
        if (booted || booting) return;
        booting = true;
        try {
            MixinBootstrap.init();
            for (JsonObject mod : modJsons()) {
                if (!mod.has("mixins")) continue;
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    // Every config is added whatever its "environment" says, unlike Fabric Loader,
                    // which adds an object entry only when its environment is "*" or matches the
                    // running side.
                    Mixins.addConfiguration(entry.isJsonObject()
                            ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
            MixinExtrasBootstrap.init();
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            booted = true;
        } catch (Exception e) {
            throw new IllegalStateException("Mixin bootstrap failed", e);
        } finally {
            booting = false;
        }
    }

    static byte[] transform(String name, byte[] bytes) {
        if (!booted || transformer == null) return bytes;
        return transformer.transformClassBytes(name, name, bytes);
    }

    /** Every fabric.mod.json on the class path, parsed. */
    public static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(GameClassLoader.INSTANCE.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mods;
    }
}
