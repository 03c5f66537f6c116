/*
 * Lists the entries of the game's resourcepacks folder as toggle rows and copies files dropped on
 * the screen into that folder. init reads the folder again on every call, sizes the label column
 * to the names and adds one row per entry. Each toggle adds or removes its "file/<name>" id in
 * options.field_1887. filesDropped copies the files and then rebuilds the page, so the new entries
 * get rows at once.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "Resource Packs" tab: one toggle per pack in the game's resourcepacks folder, switching it in
 * or out of the enabled packs. Files dropped on the screen are copied into that folder.
 */
@Environment(EnvType.CLIENT)
public class ResourcePacksPage extends ScrollableOptionsPage {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings");

    public ResourcePacksPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    private static Path packDir() {
        return FabricLoader.getInstance().getGameDir().resolve("resourcepacks");
    }

    /**
     * Names come back sorted, which keeps the row order stable; a missing folder or a listing
     * error gives an empty list and so a page with no rows.
     */
    private static List<String> packNames() {
        if (!Files.isDirectory(packDir())) return List.of();
        try (Stream<Path> files = Files.list(packDir())) {
            return files.map(p -> p.getFileName().toString()).sorted().toList();
        } catch (IOException e) {
            LOGGER.warn("Failed to list resource packs", e);
            return List.of();
        }
    }

    @Override
    public void init() {
        resetLayout();
        List<class_2561> labels = new ArrayList<>();
        for (String name : packNames()) labels.add(class_2561.method_43470(name));
        effectiveLabelWidth = computeEffectiveLabelWidth(labels);
        int y = contentY;
        for (class_2561 label : labels) {
            // Enabled packs are kept as "file/<name>", as the game names packs from this folder.
            String id = "file/" + label.getString();
            y = addToggleRow(y, contentWidth - 4, label,
                    () -> options.field_1887.contains(id),
                    v -> {
                        if (v) options.field_1887.add(id);
                        else options.field_1887.remove(id);
                    });
        }
        // The 8 px added to the rows' total height leaves a gap below the last row.
        totalContentHeight = (y - contentY) + 8;
    }

    @Override
    public void filesDropped(List<Path> paths) {
        try {
            Files.createDirectories(packDir());
            for (Path path : paths) {
                // A file of the same name is overwritten. An IOException stops the loop, so files
                // copied before it stay and the rest are skipped.
                Files.copy(path, packDir().resolve(path.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to copy dropped resource packs", e);
        }
        // The rebuild runs even after a failed copy, so the rows show whatever did reach the
        // folder.
        removed();
        init();
        postInit();
    }
}
