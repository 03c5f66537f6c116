/*
 * Stand-in for the Necronomicon config library: a config class's public fields are read from its JSON5
 * file (comments and unknown keys ignored; a missing key keeps the field's default), the file is
 * written back with every option and its @Comment, and the instance is stored in the @NecConfig field.
 */
package garbevan.necronomicon.api.config.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NecConfigAPI {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private NecConfigAPI() {}

    public static String getFile(String name) {
        return FabricLoader.getInstance().getConfigDir().resolve(name).toString();
    }

    public static void registerConfig(Class<?> type) {
        try {
            Path file = Path.of((String) type.getMethod("getFile").invoke(null));
            Object instance = type.getDeclaredConstructor().newInstance();
            if (Files.exists(file)) {
                JsonReader reader = new JsonReader(new StringReader(Files.readString(file, StandardCharsets.UTF_8)));
                reader.setLenient(true);
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Field field : options(type)) {
                    JsonElement value = json.get(field.getName());
                    if (value != null) field.set(instance, GSON.fromJson(value, field.getGenericType()));
                }
            }
            write(file, instance);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(NecConfig.class)) {
                    field.setAccessible(true);
                    field.set(null, instance);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register config " + type.getName(), e);
        }
    }

    private static java.util.List<Field> options(Class<?> type) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) fields.add(field);
        }
        return fields;
    }

    private static void write(Path file, Object instance) throws IOException, IllegalAccessException {
        StringBuilder out = new StringBuilder("{\n");
        java.util.List<Field> fields = options(instance.getClass());
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Comment comment = field.getAnnotation(Comment.class);
            if (comment != null) {
                for (String line : comment.value().split("\n")) out.append("  // ").append(line).append('\n');
            }
            String value = GSON.toJson(field.get(instance), field.getGenericType()).replace("\n", "\n  ");
            out.append("  \"").append(field.getName()).append("\": ").append(value)
                    .append(i < fields.size() - 1 ? ",\n" : "\n");
        }
        out.append("}\n");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out, StandardCharsets.UTF_8);
    }
}
