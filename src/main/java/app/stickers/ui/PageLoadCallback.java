package app.stickers.ui;

/**
 * A callback for loading pages.
 */
public interface PageLoadCallback {

    /**
     * Loads the page with the given index.
     *
     * @param pageIndex The index of the page to load.
     */
    void loadPage(int pageIndex);
}
