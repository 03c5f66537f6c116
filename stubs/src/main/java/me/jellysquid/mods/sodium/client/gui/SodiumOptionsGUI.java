/*
 * Stand-in for Sodium's options screen: its pages (Sodium's four, then Sodium Extra's when that mod is
 * loaded), one of them current; returns to the screen it was opened from.
 */
package me.jellysquid.mods.sodium.client.gui;

import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import java.util.ArrayList;
import java.util.List;

public class SodiumOptionsGUI extends class_437 {

    private final List<OptionPage> pages = new ArrayList<>();
    private final class_437 prevScreen;
    private OptionPage currentPage;

    public SodiumOptionsGUI(class_437 prevScreen) {
        super(class_2561.method_43470("Sodium Options"));
        this.prevScreen = prevScreen;
        pages.add(new OptionPage(class_2561.method_43471("stat.generalButton")));
        pages.add(new OptionPage(class_2561.method_43471("sodium.options.pages.quality")));
        pages.add(new OptionPage(class_2561.method_43471("sodium.options.pages.performance")));
        pages.add(new OptionPage(class_2561.method_43471("sodium.options.pages.advanced")));
        // Sodium itself builds only its four pages. Sodium Extra adds its five pages through its
        // own mixin, which this stub folds into the constructor.
        if (FabricLoader.getInstance().isModLoaded("sodium-extra")) {
            pages.add(new OptionPage(class_2561.method_43471("sodium-extra.option.animations")));
            pages.add(new OptionPage(class_2561.method_43471("options.particles")));
            pages.add(new OptionPage(class_2561.method_43471("sodium-extra.option.details")));
            pages.add(new OptionPage(class_2561.method_43471("sodium-extra.option.render")));
            pages.add(new OptionPage(class_2561.method_43471("sodium-extra.option.extras")));
        }
        currentPage = pages.get(0);
    }

    /**
     * This only records the page, whereas Sodium's screen also rebuilds its widgets for the new
     * page.
     */
    public void setPage(OptionPage page) {
        this.currentPage = page;
    }

    /** The page shown (read by the host). */
    public OptionPage currentPage() {
        return currentPage;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(prevScreen);
    }
}
