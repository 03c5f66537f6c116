/*
 * Builds and drives a settings screen with a left sidebar of categories and a content column that
 * shows one OptionsPage at a time. Layout is computed in method_25426, which creates a fresh page
 * for each PAGE_DEFINITIONS entry, registers the matching sidebar category in the same order, and
 * then activates the remembered page index. A SearchController pushes every text change to all
 * pages and sends per-page match flags to the sidebar, so sidebar positions and page indices must
 * stay aligned. Input follows a fixed priority: an input-capturing page, then the sidebar, then
 * the current page and the screen's widgets, and a focused search field can take keys and block
 * scrolling.
 */
package garbevan.prominent.settings.client.screen;

import garbevan.prominent.settings.client.screen.page.AccessibilityPage;
import garbevan.prominent.settings.client.screen.page.AudioSettingsPage;
import garbevan.prominent.settings.client.screen.page.ChatSettingsPage;
import garbevan.prominent.settings.client.screen.page.ControlsPage;
import garbevan.prominent.settings.client.screen.page.CreditsPage;
import garbevan.prominent.settings.client.screen.page.LanguagePage;
import garbevan.prominent.settings.client.screen.page.OptionsPage;
import garbevan.prominent.settings.client.screen.page.OthersPage;
import garbevan.prominent.settings.client.screen.page.ResourcePacksPage;
import garbevan.prominent.settings.client.screen.page.VideoSettingsPage;
import garbevan.prominent.settings.client.screen.widget.SidebarNavigation;
import garbevan.prominent.settings.client.screen.widget.StoneButton;
import garbevan.prominent.settings.client.screen.widget.ThemedEditBox;
import garbevan.prominent.settings.client.theme.ProminenceTheme;
import garbevan.prominent.settings.config.ConfigManager;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.BiFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_8219;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ClassicOptionsScreen extends class_437 {
    /**
     * Fixed sidebar width; the content column starts SIDEBAR_WIDTH + 4 to the right of panelX and
     * is SIDEBAR_WIDTH + 8 narrower than the panel.
     */
    private static final int SIDEBAR_WIDTH = 143;
    private static final int SEARCH_BAR_HEIGHT = 20;
    /**
     * Panel width is capped at screen height times this ratio, so a 300-high screen allows at most
     * a 700-wide panel.
     */
    private static final double MAX_PANEL_ASPECT_RATIO = 700.0 / 300.0;

    /**
     * Pairs a category title and sidebar icon with a constructor that receives the title and this
     * screen and returns the page.
     */
    private record PageDefinition(class_2561 title, class_2960 icon,
                                  BiFunction<class_2561, ClassicOptionsScreen, OptionsPage> factory) {}

    /**
     * Order matters: entry i is pages[i], sidebar category i, the value stored in activePageIndex,
     * and slot i of the match array sent by searchAllPages.
     */
    private static final List<PageDefinition> PAGE_DEFINITIONS = List.of(
            new PageDefinition(class_2561.method_43471("options.video"), new class_2960("prominent_settings", "textures/gui/sidebar/video_settings.png"), VideoSettingsPage::new),
            new PageDefinition(class_2561.method_43471("options.sounds"), new class_2960("prominent_settings", "textures/gui/sidebar/sound.png"), AudioSettingsPage::new),
            new PageDefinition(class_2561.method_43471("options.controls"), new class_2960("prominent_settings", "textures/gui/sidebar/controls.png"), ControlsPage::new),
            new PageDefinition(class_2561.method_43471("options.prominent_settings.others"), new class_2960("prominent_settings", "textures/gui/sidebar/others.png"), OthersPage::new),
            new PageDefinition(class_2561.method_43471("options.language"), new class_2960("prominent_settings", "textures/gui/sidebar/lang.png"), LanguagePage::new),
            new PageDefinition(class_2561.method_43471("options.resourcepack"), new class_2960("prominent_settings", "textures/gui/sidebar/resource_pack.png"), ResourcePacksPage::new),
            new PageDefinition(class_2561.method_43471("options.chat.title"), new class_2960("prominent_settings", "textures/gui/sidebar/chat_settings.png"), ChatSettingsPage::new),
            new PageDefinition(class_2561.method_43471("options.prominent_settings.category.accessibility"), new class_2960("prominent_settings", "textures/gui/sidebar/acces.png"), AccessibilityPage::new),
            new PageDefinition(class_2561.method_43471("options.prominent_settings.category.credits"), new class_2960("prominent_settings", "textures/gui/sidebar/credits.png"), CreditsPage::new)
    );

    /**
     * Screen passed in at construction and handed to method_1507 when method_25419 runs.
     */
    private final class_437 lastScreen;
    private final SidebarNavigation sidebar;

    /**
     * Rebuilt on every method_25426 run, so page instances do not survive a re-layout; only
     * activePageIndex carries over.
     */
    private OptionsPage[] pages;
    /**
     * Set only by setPage and popPage; after a re-layout it still points at a page from the
     * previous array until setPage replaces it and calls removed() on that old page.
     */
    private OptionsPage currentPage;
    /**
     * Back history; Escape and popPage take from the top, and any switch through setPage empties
     * it.
     */
    private final Deque<OptionsPage> pageStack = new ArrayDeque<>();
    /**
     * Kept so setPage can flip its visibility; null until the first method_25426 run creates it.
     */
    private class_4185 mcCreditsButton;

    /**
     * Owns the search bar, clear button, and the forwarding logic that pushes
     * query changes to all pages and the sidebar.
     */
    private final SearchController search = new SearchController();

    /**
     * Content column rectangle, recomputed in method_25426 and given to every page through
     * setContentBounds.
     */
    private int contentX, contentY, contentWidth, contentHeight;
    /** Actual left edge of the panel (after horizontal centering). */
    private int panelX;
    /** Width of the panel (sidebar + content area). */
    private int panelWidth;

    /**
     * Index of the page last shown from the sidebar; kept across re-layouts and used to restore
     * the sidebar highlight when a page redirects elsewhere.
     */
    private int activePageIndex = 0;
    /**
     * When set, the next method_25394 call clears it and re-runs method_25423 with the current
     * size before drawing.
     */
    private boolean needsPageReinit = false;
    private static final long PAGE_FADE_MS = 150L;
    /**
     * Time of the last page switch, read by renderPageFade; set in the constructor too, so the
     * first frame also fades in.
     */
    private long pageFadeStart;
    /**
     * Becomes true on the first click reaching method_25402 and gates method_25406; it stays set
     * for the rest of this screen's life.
     */
    private boolean receivedOwnPress = false;
    /**
     * Set by requestGuiScaleResize and consumed in method_25393 once the left mouse button is up
     * or the window is unfocused.
     */
    private boolean pendingGuiScaleResize = false;

    // ── Construction ────────────────────────────────────────────────────────

    public ClassicOptionsScreen(class_437 lastScreen) {
        super(class_2561.method_43471("options.title"));

        this.lastScreen = lastScreen;
        this.sidebar = new SidebarNavigation();
        this.pageFadeStart = class_156.method_658();
    }

    // ── Initialisation ──────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        method_37067();

        // Cap panel width at a 14:6 aspect ratio so it doesn't stretch too wide on ultra-wide displays.
        panelWidth = Math.min(this.field_22789, (int)(this.field_22790 * MAX_PANEL_ASPECT_RATIO));
        // Example: a 1000 by 300 screen gives panelWidth min(1000, 700) = 700 and panelX (1000 -
        // 700) / 2 = 150.
        panelX = Math.max(0, (this.field_22789 - panelWidth) / 2);

        // ── Sidebar ─────────────────────────────────────────────────────────
        sidebar.setBounds(panelX, 0, SIDEBAR_WIDTH, this.field_22790);
        // Categories are dropped and re-added on each layout so the list matches the freshly built
        // pages one to one.
        sidebar.clearCategories();
        sidebar.setOnSelect(this::setPage);

        // ── Content bounds ──────────────────────────────────────────────────
        contentX = panelX + SIDEBAR_WIDTH + 4;
        // With panelX 150 and panelWidth 700 on a 300-high screen, contentX is 297, contentWidth
        // 549 and contentHeight 230, leaving 34 above for title and search bar and 36 below for
        // the buttons.
        contentY = 34;
        contentWidth = panelWidth - SIDEBAR_WIDTH - 8;
        contentHeight = this.field_22790 - contentY - 36;

        // Offset sidebar items below the header
        sidebar.setTopPadding(sidebar.headerHeight());

        // ── Pages ───────────────────────────────────────────────────────────
        pages = new OptionsPage[PAGE_DEFINITIONS.size()];
        // Every page is built, sized, init()'ed and postInit()'ed here, not just the visible one,
        // so searchAllPages can query each of them.
        for (int i = 0; i < PAGE_DEFINITIONS.size(); i++) {
            PageDefinition def = PAGE_DEFINITIONS.get(i);
            pages[i] = def.factory().apply(def.title(), this);
            pages[i].setContentBounds(contentX, contentY, contentWidth, contentHeight);
            pages[i].init();
            pages[i].postInit();
            // Added in the same loop so sidebar category i always belongs to pages[i].
            sidebar.addCategory(def.title(), def.icon());
        }

        // ── Search bar + clear button (top-right header) ────────────────────
        search.init(contentX, contentY, contentWidth);

        // ── Restore / set active page ───────────────────────────────────────
        setPage(activePageIndex);
        // Clear search state on page init/resize
        search.reset();

        // ── Done button + credits button ────────────────────────────────────
        int doneX = contentX + (contentWidth - 120) / 2;
        // Centred in the content column: with contentX 297 and width 549, doneX is 297 + (549 -
        // 120) / 2 = 511; its action runs method_25419, which saves before leaving.
        class_4185 doneButton = new StoneButton(doneX, this.field_22790 - 26, 120, 20, class_5244.field_24334, btn -> method_25419());
        // Its visibility is set again right after creation because setPage ran earlier, when this
        // field still held the previous layout's button or null.
        mcCreditsButton = new StoneButton(contentX + contentWidth - 120, this.field_22790 - 26, 120, 20,
                class_2561.method_43471("options.prominent_settings.mc_credits"), btn -> this.field_22787.method_1507(new class_8219(this)));
        // Only show on the credits page
        mcCreditsButton.field_22764 = pages[activePageIndex] instanceof CreditsPage;
        method_37063(search.searchBar);
        method_37063(search.clearSearchBtn);
        method_37063(doneButton);
        method_37063(mcCreditsButton);

        // ── Sidebar header anchor button (no action) ────────────────────────
        int anchorSize = 20;
        // Centred in the sidebar: (143 - 20) / 2 = 61 pixels right of panelX.
        int anchorX = panelX + (SIDEBAR_WIDTH - anchorSize) / 2;
        // Centred in the header minus 7, but never closer than 6 to the top; a header of 40 gives
        // (40 - 7 - 20) / 2 = 6.
        int anchorY = Math.max(6, (sidebar.headerHeight() - 7 - anchorSize) / 2);
        // Empty label and a no-op action; it is registered like the other widgets but does nothing
        // when pressed.
        method_37063(
                class_4185.method_46430(class_2561.method_43473(), btn -> {})
                        .method_46434(anchorX, anchorY, anchorSize, anchorSize).method_46431());
    }

    // ── SearchController (inner) ───────────────────────────────────────────

    /**
     * Owns the search bar + clear button widgets and the query-forwarding
     * logic that pushes search updates to all pages and the sidebar.
     */
    private class SearchController {

        /**
         * Both widgets are recreated by each init call, so references from an earlier layout go
         * stale.
         */
        class_342 searchBar;
        class_4185 clearSearchBtn;
        /**
         * Last text seen from the search bar; setPage and popPage re-apply it to the page they
         * switch to when it is non-empty.
         */
        String query = "";

        void init(int contentX, int contentY, int contentWidth) {
            // Sits in the header strip above the content: with contentY 34 the bar's top is 34 -
            // 20 - 3 = 11.
            int searchBarY = contentY - SEARCH_BAR_HEIGHT - 3;
            // Half the content width minus 20, clamped to 120..210; contentWidth 549 gives 254,
            // capped to 210.
            int searchWidth = Math.min(210, Math.max(120, contentWidth / 2 - 20));
            // Right-aligned, leaving 34 pixels for the 4-pixel gap, the 22-wide clear button and 8
            // more; 297 + 549 - 210 - 34 = 602.
            int searchX = contentX + contentWidth - searchWidth - 34;

            searchBar = new ThemedEditBox(field_22793, searchX, searchBarY, searchWidth, SEARCH_BAR_HEIGHT,
                    class_2561.method_43471("options.prominent_settings.search"));
            searchBar.method_47404(class_2561.method_43471("options.prominent_settings.search_hint"));
            // Runs on every text change, so each keystroke re-filters all pages.
            searchBar.method_1863(text -> {
                query = text;
                searchAllPages(text);
            });

            clearSearchBtn = new StoneButton(searchX + searchWidth + 4, searchBarY, 22, SEARCH_BAR_HEIGHT,
                    class_2561.method_43471("options.prominent_settings.clear_search"), btn -> {
                // clear() runs after blanking the text so query and every page filter end empty
                // regardless of what the change listener did.
                searchBar.method_1852("");
                clear();
                // Dropping focus hands keys and the scroll wheel back to the page and sidebar.
                searchBar.method_25365(false);
            });
        }

        /**
         * Each page reports whether it matches; the flags line up with sidebar categories because
         * both follow PAGE_DEFINITIONS order.
         */
        void searchAllPages(String queryText) {
            // Nothing is filtered before the first layout has built pages.
            if (pages == null) return;
            boolean[] pageMatches = new boolean[pages.length];
            for (int i = 0; i < pages.length; i++) {
                pageMatches[i] = pages[i].search(queryText);
            }
            // The visible page also gets onSearch, the same call setPage and popPage make when
            // switching mid-search.
            currentPage.onSearch(queryText);
            sidebar.setSearchMatches(pageMatches);
        }

        /**
         * Called from method_25426 right after setPage, so a query setPage re-applied is cleared
         * again along with every page's filter and the sidebar marks, and the new bar starts
         * empty.
         */
        void reset() {
            searchBar.method_1852("");
            clear();
        }

        /**
         * Resets query, every page's filter and the sidebar marks but leaves the text box alone;
         * callers wanting an empty box blank it first.
         */
        void clear() {
            query = "";
            if (pages != null) {
                for (OptionsPage page : pages) {
                    page.clearSearch();
                }
            }
            sidebar.clearSearchMatches();
        }

        /**
         * False before init creates the bar; this state decides whether scrolling is ignored and
         * keys go only to the widgets.
         */
        boolean isFocused() {
            return searchBar != null && searchBar.method_25370();
        }

        /**
         * If focused, empties text, filters and focus in one go; otherwise only focuses the bar,
         * keeping any text already in it.
         */
        void toggleFocus() {
            if (isFocused()) {
                searchBar.method_1852("");
                clear();
                searchBar.method_25365(false);
            } else if (searchBar != null) {
                searchBar.method_25365(true);
            }
        }
        
        /**
         * Click-outside unfocus. Called from mouseClicked before
         * forwarding to widgets.
         */
        void handleClickOutside(double mouseX, double mouseY) {
            if (!isFocused()) return;
            // All four edges count as inside; a click elsewhere only drops focus and still
            // continues through the rest of method_25402.
            boolean inside = mouseX >= searchBar.method_46426() && mouseX <= searchBar.method_46426() + searchBar.method_25368()
                    && mouseY >= searchBar.method_46427() && mouseY <= searchBar.method_46427() + searchBar.method_25364();
            if (!inside) {
                searchBar.method_25365(false);
            }
        }
    }
    

    /** Reset the search bar and clear any active filters. */
    public void resetSearch() {
        search.reset();
    }

    /**
     * Public accessor for pages to register auxiliary child widgets that need
     * to be tracked by the root screen.
     */
    public <T extends class_339> void addPageWidget(T widget) {
        method_25429(widget);
    }

    /** Public accessor for removing auxiliary widgets added via {@link #addPageWidget}. */
    public void removePageWidget(class_339 widget) {
        method_37066(widget);
    }

    /** Public accessor to trigger immediate narration of the screen. */
    public void narrateCurrentPage() {
        method_37064(true);
    }

    /** Public accessor for the currently active page. */
    public OptionsPage getCurrentPage() {
        return currentPage;
    }
    
    /**
     * Signal that the GUI scale has changed and a resize should be
     * deferred until the mouse button is released or the window loses focus.
     */
    public void requestGuiScaleResize() {
        pendingGuiScaleResize = true;
    }

    // ── Page navigation ─────────────────────────────────────────────────────
    private void setPage(int index) {
        OptionsPage page = pages[index];
        // A non-null redirect opens that screen instead; the current page stays as it was and the
        // sidebar highlight returns to activePageIndex, the last page actually shown.
        class_437 redirect = page.defaultRedirectTarget();
        if (redirect != null) {
            this.field_22787.method_1507(redirect);
            sidebar.setActiveIndex(activePageIndex);
            return;
        }

        // Clear any pushed pages when switching via sidebar
        this.activePageIndex = index;
        this.pageStack.clear();
        // The outgoing page gets removed() before the new one is initialised; after a re-layout
        // this is the page from the old array.
        if (currentPage != null) currentPage.removed();
        // Restarting the timer makes renderPageFade dim the content column again.
        pageFadeStart = class_156.method_658();
        currentPage = pages[index];

        // Bounds, init() and postInit() repeat the sequence from method_25426, so a page entered
        // again starts from a fresh init.
        currentPage.setContentBounds(contentX, contentY, contentWidth, contentHeight);
        currentPage.init();
        // Refresh search state when switching pages mid-search
        currentPage.postInit();
        if (!search.query.isEmpty()) {
            currentPage.onSearch(search.query);
        }

        sidebar.setActiveIndex(index);

        // Toggle credits button visibility
        if (mcCreditsButton != null) {
            mcCreditsButton.field_22764 = currentPage instanceof CreditsPage;
        }
    }

    /**
     * Returns to the previous page in the stack; does nothing if the stack is empty.
     */
    public void popPage() {
        // Unlike setPage, popping changes neither activePageIndex nor the sidebar highlight and
        // does not consult defaultRedirectTarget.
        if (!pageStack.isEmpty()) {
            if (currentPage != null) currentPage.removed();
            pageFadeStart = class_156.method_658();
            currentPage = pageStack.pop();
            currentPage.setContentBounds(contentX, contentY, contentWidth, contentHeight);
            currentPage.init();
            // Same behaviour as setPage: post-init + filter pass
            currentPage.postInit();
            if (!search.query.isEmpty()) {
                currentPage.onSearch(search.query);
            }
        }
    }

    // ── Render ──────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Checked before drawing so this frame already uses the rebuilt layout; clearing the flag
        // first stops it repeating.
        if (needsPageReinit) {
            needsPageReinit = false;
            method_25423(this.field_22787, this.field_22789, this.field_22790);
        }

        // Draw order is back to front: background, panel backing and header gradient, sidebar,
        // title, page, registered widgets, fade, then the page overlay on top.
        method_25420(guiGraphics);

        int panelRight = panelX + panelWidth;

        // Panel backing (content area)
        guiGraphics.method_25294(contentX - 4, 0, panelRight, this.field_22790, 0x55000000);

        // Header shading gradient
        guiGraphics.method_25296(contentX - 4, 0, panelRight, contentY + 4, 0x80000000, 0x00000000);

        // Draw sidebar
        sidebar.render(guiGraphics, mouseX, mouseY, delta);

        // Page header
        renderHeader(guiGraphics);

        // Current page
        currentPage.render(guiGraphics, mouseX, mouseY, delta);

        // Search bar and other widgets
        super.method_25394(guiGraphics, mouseX, mouseY, delta);

        // Drawn after the widgets so the fade also covers buttons in the content column, but
        // before renderOverlay so overlays are never dimmed.
        renderPageFade(guiGraphics);

        // Page overlay
        currentPage.renderOverlay(guiGraphics, mouseX, mouseY, delta);
    }

    /** Theme-styled page title with auto scaling to avoid clipping. */
    private void renderHeader(class_332 guiGraphics) {
        if (currentPage == null) return;

        class_2561 title = ProminenceTheme.stripEllipsis(currentPage.getTitle());
        int leftX = contentX + 4;
        // The title must end before the search bar's left edge; with no bar it runs to the content
        // column's right edge.
        int rightLimit = search.searchBar != null ? search.searchBar.method_46426() : contentX + contentWidth;
        int availWidth = rightLimit - leftX - 10;

        int fullWidth = this.field_22793.method_27525(title);
        float scale;
        // Picks the largest of 2, 1.5 or 1 that fits: rightLimit 602 and leftX 301 give availWidth
        // 291, so a 60-wide title gets 2, which becomes 1.9 below.
        if (fullWidth * 2 <= availWidth) {
            scale = 2.0f;
        } else if (fullWidth * 1.5f <= availWidth) {
            scale = 1.5f;
        } else {
            scale = 1.0f;
        }

        // Slightly reduced
        scale *= 0.95f;

        float scaledHeight = 8.0f * scale;
        // Centres the scaled 8-unit line in the band above contentY - 6, then shifts down 7: scale
        // 1.9 gives height 15.2 and textY (28 - 15.2) / 2 + 7 = 13.4.
        float textY = ((contentY - 6) - scaledHeight) / 2f + 7f;

        // Push and pop keep the translate and scale limited to the title.
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(leftX, textY, 0.0f);
        guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
        // Use a clean, theme-consistent color
        guiGraphics.method_51439(this.field_22793, title, 0, 0, 0xFF000000 | ProminenceTheme.ORANGE, true);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Dims the content column right after a page switch, fading out over PAGE_FADE_MS; it is
     * skipped only when a config instance exists with menuTransitions off, so a null config still
     * fades.
     */
    private void renderPageFade(class_332 guiGraphics) {
        // Prominent custom menu transitions toggle
        if (ProminentSettingsConfig.INSTANCE != null && !ProminentSettingsConfig.INSTANCE.menuTransitions) {
            return;
        }

        long elapsed = class_156.method_658() - pageFadeStart;
        if (elapsed >= PAGE_FADE_MS) {
            return;
        }

        float t = elapsed / (float) PAGE_FADE_MS;
        // Quadratic ease-out: t 0.5 gives ease 0.75 and alpha (1 - 0.75) * 170 = 42 after
        // truncation; at t 0 alpha is 170.
        float ease = 1.0f - (1.0f - t) * (1.0f - t);
        int alpha = (int) ((1.0f - ease) * 170f);
        // Truncation reaches 0 near the end of the fade, where the fill would add nothing.
        if (alpha <= 0) {
            return;
        }
        // alpha lands in the top byte and the lower 24 bits stay zero.
        int color = alpha << 24;
        int panelRight = panelX + panelWidth;
        guiGraphics.method_25294(contentX - 4, 0, panelRight, this.field_22790, color);
    }

    // ── Input routing ───────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Recorded before any routing so method_25406 accepts releases from now on.
        receivedOwnPress = true;

        // Check overlays FIRST - they block everything
        if (currentPage != null && currentPage.capturesInput()) {
            // A capturing page sees the click before search, sidebar or widgets; if it does not
            // consume it, routing continues below.
            if (currentPage.mouseClicked(mouseX, mouseY, button)) return true;
        }

        // Click-outside unfocus
        search.handleClickOutside(mouseX, mouseY);

        // The sidebar is asked before the page, so it wins where both would claim a click.
        if (sidebar.mouseClicked(mouseX, mouseY, button)) return true;

        // Then the current page, then the screen's widgets
        if (currentPage.mouseClicked(mouseX, mouseY, button)) return true;

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releases are dropped until this screen has handled a press itself.
        if (!receivedOwnPress) return false;

        // Order is sidebar, registered widgets, then page; the page sees a release only if neither
        // earlier handler took it.
        if (sidebar.mouseReleased(button)) return true;

        if (super.method_25406(mouseX, mouseY, button)) return true;
        
        return currentPage.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Same order as releases: sidebar, widgets, then page.
        if (sidebar.mouseDragged(mouseX, mouseY, button)) return true;

        if (super.method_25403(mouseX, mouseY, button, dragX, dragY)) return true;
        
        return currentPage.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        // Search field focused — ignore scrolling
        if (search.isFocused()) {
            // Returning false while the search field is focused means neither sidebar nor page
            // scrolls.
            return false;
        }

        if (sidebar.mouseScrolled(mouseX, mouseY, delta)) return true;

        return currentPage.mouseScrolled(mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Overlays that capture input get keys first
        if (currentPage != null && currentPage.capturesInput()) {
            // A capturing page comes before the search shortcut and Escape, so it can keep those
            // keys.
            if (currentPage.keyPressed(keyCode, scanCode, modifiers)) return true;
        }

        // F with method_25441 true toggles search focus: focusing keeps existing text, unfocusing
        // clears text and filters.
        if (keyCode == GLFW.GLFW_KEY_F && method_25441()) {
            search.toggleFocus();
            return true;
        }

        // Search field focused — only the search bar should receive key events
        if (search.isFocused()) {
            // Goes straight to the registered widgets, skipping Escape, Tab, sidebar and page
            // handling below.
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape steps back through the page stack one page at a time and closes via
            // method_25419 only when the stack is empty.
            if (!pageStack.isEmpty()) {
                popPage();
                return true;
            }
            method_25419();
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_TAB) {
            // Direction comes from method_25442, forward when it is false; narration runs only if
            // the page moved focus, otherwise Tab falls through to the sidebar and page.
            if (currentPage.cycleFocus(!method_25442())) {
                method_37064(true);
                return true;
            }
        }

        // Sidebar-specific navigation keys
        if (sidebar.keyPressed(keyCode)) {
            method_37064(true);
            return true;
        }

        // Forward remaining keys to the current page
        return currentPage.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        // Search field focused — use the default handling
        if (search.isFocused()) {
            // While the search field is focused, key releases bypass the page entirely.
            return super.method_16803(keyCode, scanCode, modifiers);
        }
        return currentPage.keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_49589() {
        super.method_49589();
    }

    @Override
    public void method_25432() {
        // Gives the current page its removed() call when the screen goes away, matching the call
        // setPage makes on switches.
        if (currentPage != null) {
            currentPage.removed();
        }
        super.method_25432();
    }

    @Override
    public void method_29638(List<Path> paths) {
        if (currentPage != null) {
            // Dropped files go only to the visible page.
            currentPage.filesDropped(paths);
        }
    }

    @Override
    public void method_25419() {
        // The Done button and Escape both end here; config is saved and field_1690.method_1640
        // runs before lastScreen is handed to method_1507.
        ConfigManager.saveConfig(ProminentSettingsConfig.class);
        this.field_22787.field_1690.method_1640();
        this.field_22787.method_1507(lastScreen);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (search.isFocused()) {
            return super.method_25400(codePoint, modifiers);
        }
        // The page gets the character first; if it declines, the screen's widgets get a try.
        if (currentPage.charTyped(codePoint, modifiers)) return true;
        return super.method_25400(codePoint, modifiers);
    }

    @Override
    public void method_25393() {
        // Apply a pending GUI scale change once the left mouse button
        // is released or the window loses focus.
        if (pendingGuiScaleResize) {
            // Polled on every call; the resize runs once per request because the flag is cleared
            // before method_15993.
            long windowHandle = this.field_22787.method_22683().method_4490();
            boolean buttonReleased = GLFW.glfwGetMouseButton(windowHandle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE;
            boolean windowUnfocused = GLFW.glfwGetWindowAttrib(windowHandle, GLFW.GLFW_FOCUSED) != GLFW.GLFW_TRUE;

            if (buttonReleased || windowUnfocused) {
                pendingGuiScaleResize = false;
                this.field_22787.method_15993();
            }
        }
        // The current page ticks on every call, including the one that applies a pending resize.
        currentPage.tick();
    }
}
