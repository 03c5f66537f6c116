/*
 * Stand-in for Minecraft's GameOptions: the options the screens show (the graphics modes with their
 * tooltips), the skin parts, the key bindings, language and resource packs, read from and written to
 * options.txt ("key:value" lines, enums by their index) in the game folder.
 */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Minecraft's GameOptions, no option reacts to a change here, because each change callback
 * is empty: setting the GUI scale or vsync leaves the window alone until the client's resolution
 * update is called.
 */
public class class_315 {

    private final File optionsFile;
    private final Map<String, class_7172<?>> all = new LinkedHashMap<>();
    private final Map<class_1664, Boolean> modelParts = new EnumMap<>(class_1664.class);
    private final Map<class_3419, class_7172<Double>> soundVolumes = new EnumMap<>(class_3419.class);

    private final class_7172<Integer> fov = add("fov", class_7172.intSlider("options.fov",
            (text, v) -> v == 70 ? generic(text, class_2561.method_43471("options.fov.min"))
                    : v == 110 ? generic(text, class_2561.method_43471("options.fov.max")) : generic(text, v), 30, 110, 70, v -> {}));
    private final class_7172<class_1306> mainArm = add("mainHand", new class_7172<>("options.mainHand", class_7172.method_42399(),
            (text, v) -> v.method_7362(), List.of(class_1306.values()), class_1306.field_6183, v -> {}));
    private final class_7172<class_4063> graphicsMode = add("graphicsMode", new class_7172<>("options.graphics",
            v -> class_7919.method_47407(class_2561.method_43471("options.graphics." + List.of("fast", "fancy", "fabulous").get(v.ordinal()) + ".tooltip")),
            (text, v) -> v.method_7362(), List.of(class_4063.values()), class_4063.field_18163, v -> {}));
    private final class_7172<Integer> viewDistance = add("renderDistance", class_7172.intSlider("options.renderDistance",
            (text, v) -> class_2561.method_43469("options.chunks", v), 2, 32, 12, v -> {}));
    private final class_7172<Integer> maxFps = add("maxFps", class_7172.intSlider("options.framerateLimit",
            (text, v) -> v == 260 ? class_2561.method_43471("options.framerateLimit.max") : class_2561.method_43469("options.framerate", v), 10, 260, 120, v -> {}));
    private final class_7172<Boolean> enableVsync = add("enableVsync", class_7172.method_41750("options.vsync", true));
    private final class_7172<Integer> guiScale = add("guiScale", class_7172.intSlider("options.guiScale",
            (text, v) -> v == 0 ? class_2561.method_43471("options.guiScale.auto") : class_2561.method_43470(String.valueOf(v)), 0, 4, 0, v -> {}));
    private final class_7172<Double> gamma = add("gamma", class_7172.doubleSlider("options.gamma", class_315::percent, 0.5, v -> {}));
    private final class_7172<Boolean> bobView = add("bobView", class_7172.method_41750("options.viewBobbing", true));
    private final class_7172<Double> mouseSensitivity = add("mouseSensitivity", class_7172.doubleSlider("options.sensitivity", class_315::percent, 0.5, v -> {}));
    private final class_7172<Boolean> invertYMouse = add("invertYMouse", class_7172.method_41750("options.invertMouse", false));
    private final class_7172<Boolean> autoJump = add("autoJump", class_7172.method_41750("options.autoJump", false));
    private final class_7172<Boolean> chatColors = add("chatColors", class_7172.method_41750("options.chat.color", true));
    private final class_7172<Boolean> chatLinks = add("chatLinks", class_7172.method_41750("options.chat.links", true));
    private final class_7172<Double> chatOpacity = add("chatOpacity", class_7172.doubleSlider("options.chat.opacity", class_315::percent, 1.0, v -> {}));
    private final class_7172<Double> chatScale = add("chatScale", class_7172.doubleSlider("options.chat.scale", class_315::percent, 1.0, v -> {}));
    private final class_7172<Boolean> showSubtitles = add("showSubtitles", class_7172.method_41750("options.showSubtitles", false));
    private final class_7172<Boolean> highContrast = add("highContrast", class_7172.method_41750("options.accessibility.high_contrast", false));
    private final class_7172<Double> distortionEffectScale = add("screenEffectScale", class_7172.doubleSlider("options.screenEffectScale", class_315::percent, 1.0, v -> {}));
    private final class_7172<Double> fovEffectScale = add("fovEffectScale", class_7172.doubleSlider("options.fovEffectScale", class_315::percent, 1.0, v -> {}));
    private final class_7172<Boolean> hideLightningFlashes = add("hideLightningFlashes", class_7172.method_41750("options.hideLightningFlashes", false));
    private final class_7172<Boolean> backgroundForChatOnly = add("backgroundForChatOnly", class_7172.method_41750("options.accessibility.text_background", true));
    private final class_7172<Double> textBackgroundOpacity = add("textBackgroundOpacity", class_7172.doubleSlider("options.accessibility.text_background_opacity", class_315::percent, 0.5, v -> {}));

    /** allKeys */
    public final class_304[] field_1839 = {
            new class_304("key.forward", 'W', "key.categories.movement"),
            new class_304("key.left", 'A', "key.categories.movement"),
            new class_304("key.back", 'S', "key.categories.movement"),
            new class_304("key.right", 'D', "key.categories.movement"),
            new class_304("key.jump", 32, "key.categories.movement"),
            new class_304("key.sneak", 340, "key.categories.movement"),
            new class_304("key.inventory", 'E', "key.categories.inventory"),
            new class_304("key.drop", 'Q', "key.categories.inventory"),
            new class_304("key.chat", 'T', "key.categories.multiplayer")
    };
    /** inventoryKey */
    public final class_304 field_1822 = field_1839[6];
    /** dropKey */
    public final class_304 field_1869 = field_1839[7];
    /** language */
    public String field_1883 = "en_us";
    /** resourcePacks */
    public List<String> field_1887 = new ArrayList<>();

    public class_315(class_310 client, File optionsFile) {
        this.optionsFile = new File(optionsFile, "options.txt");
        for (class_1664 part : class_1664.values()) modelParts.put(part, true);
        for (class_3419 category : class_3419.values()) {
            soundVolumes.put(category, add("soundCategory_" + category.method_14840(), class_7172.doubleSlider(
                    "soundCategory." + category.method_14840(), class_315::percent, 1.0, v -> {})));
        }
        method_1636();
    }

    private <T> class_7172<T> add(String key, class_7172<T> option) {
        all.put(key, option);
        return option;
    }

    private static class_2561 generic(class_2561 text, Object value) {
        return class_2561.method_43469("options.generic_value", text, value);
    }

    private static class_2561 percent(class_2561 text, double value) {
        return generic(text, Math.round(value * 100) + "%");
    }

    /** getFov */
    public class_7172<Integer> method_41808() { return fov; }

    /** getMainArm */
    public class_7172<class_1306> method_42552() { return mainArm; }

    /** getGraphicsMode */
    public class_7172<class_4063> method_42534() { return graphicsMode; }

    /** getViewDistance */
    public class_7172<Integer> method_42503() { return viewDistance; }

    /** getMaxFps */
    public class_7172<Integer> method_42524() { return maxFps; }

    /** getEnableVsync */
    public class_7172<Boolean> method_42433() { return enableVsync; }

    /** getGuiScale */
    public class_7172<Integer> method_42474() { return guiScale; }

    /** getGamma */
    public class_7172<Double> method_42473() { return gamma; }

    /** getBobView */
    public class_7172<Boolean> method_42448() { return bobView; }

    /** getMouseSensitivity */
    public class_7172<Double> method_42495() { return mouseSensitivity; }

    /** getInvertYMouse */
    public class_7172<Boolean> method_42438() { return invertYMouse; }

    /** getAutoJump */
    public class_7172<Boolean> method_42425() { return autoJump; }

    /** getChatColors */
    public class_7172<Boolean> method_42540() { return chatColors; }

    /** getChatLinks */
    public class_7172<Boolean> method_42541() { return chatLinks; }

    /** getChatOpacity */
    public class_7172<Double> method_42542() { return chatOpacity; }

    /** getChatScale */
    public class_7172<Double> method_42546() { return chatScale; }

    /** getShowSubtitles */
    public class_7172<Boolean> method_42443() { return showSubtitles; }

    /** getHighContrast */
    public class_7172<Boolean> method_48191() { return highContrast; }

    /** getDistortionEffectScale */
    public class_7172<Double> method_42451() { return distortionEffectScale; }

    /** getFovEffectScale */
    public class_7172<Double> method_42454() { return fovEffectScale; }

    /** getHideLightningFlashes */
    public class_7172<Boolean> method_42437() { return hideLightningFlashes; }

    /** getTextBackgroundOpacity: the fallback while the text background is for chat only */
    public float method_19343(float fallback) {
        return backgroundForChatOnly.method_41753() ? fallback : textBackgroundOpacity.method_41753().floatValue();
    }

    /** getSoundVolumeOption */
    public class_7172<Double> method_45578(class_3419 category) { return soundVolumes.get(category); }

    /** isPlayerModelPartEnabled */
    public boolean method_32594(class_1664 part) {
        return modelParts.get(part);
    }

    /** togglePlayerModelPart */
    public void method_1631(class_1664 part, boolean enabled) {
        modelParts.put(part, enabled);
    }

    /** setKeyCode */
    public void method_1641(class_304 key, class_3675.class_306 code) {
        key.method_1422(code);
        method_1640();
    }

    /** load: reads options.txt when it exists */
    public void method_1636() {
        if (!optionsFile.exists()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                read(line.substring(0, colon), line.substring(colon + 1));
            }
        } catch (IOException e) {
            // Read errors surface as an unchecked exception, and a malformed number in read throws
            // too, ending the load; Minecraft catches and logs a failed options load instead.
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void read(String key, String value) {
        class_7172 option = all.get(key);
        if (option != null) {
            Object def = option.defaultValue();
            Object parsed = def instanceof Boolean ? Boolean.parseBoolean(value)
                    : def instanceof Integer ? Integer.parseInt(value)
                    : def instanceof Double ? Double.parseDouble(value)
                    : ((Enum) def).getDeclaringClass().getEnumConstants()[Integer.parseInt(value)];
            option.method_41748(parsed);
        } else if (key.startsWith("modelPart_")) {
            for (class_1664 part : class_1664.values()) {
                if (key.equals("modelPart_" + part.method_7429())) modelParts.put(part, Boolean.parseBoolean(value));
            }
        } else if (key.startsWith("key_")) {
            for (class_304 binding : field_1839) {
                // Bindings are read as integer key codes, whereas Minecraft's file names the bound
                // key by its translation key.
                if (key.equals("key_" + binding.method_1431())) binding.method_1422(class_3675.method_15985(Integer.parseInt(value), -1));
            }
        } else if (key.equals("lang")) {
            field_1883 = value;
        } else if (key.equals("resourcePacks")) {
            // Resource packs are one comma-separated list here; Minecraft writes and reads them as
            // a JSON array of strings.
            field_1887 = new ArrayList<>(value.isEmpty() ? List.of() : List.of(value.split(",")));
        }
    }

    /** write: options.txt */
    public void method_1640() {
        StringBuilder out = new StringBuilder();
        all.forEach((key, option) -> {
            Object v = option.method_41753();
            // The field of view is written as its integer value, e.g. 70, whereas Minecraft stores
            // (fov - 70) / 40, 0.0 for 70.
            out.append(key).append(':').append(v instanceof Enum<?> e ? e.ordinal() : v).append('\n');
        });
        modelParts.forEach((part, on) -> out.append("modelPart_").append(part.method_7429()).append(':').append(on).append('\n'));
        for (class_304 binding : field_1839) {
            out.append("key_").append(binding.method_1431()).append(':').append(binding.boundKey().method_1444()).append('\n');
        }
        out.append("lang:").append(field_1883).append('\n');
        out.append("resourcePacks:").append(String.join(",", field_1887)).append('\n');
        try {
            Files.createDirectories(optionsFile.toPath().getParent());
            Files.writeString(optionsFile.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Write failures throw here; Minecraft logs them, and its write also sends the
            // client's settings to the server.
            throw new UncheckedIOException(e);
        }
    }
}
