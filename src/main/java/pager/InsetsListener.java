package pager;

/**
 * Listener of an editor's page pager (CustomViewPager.addPageListener): the scroll offset while a
 * page moves in, and the page that is selected.
 */
public interface InsetsListener {
    /**
     * Called on each scroll step while a page moves.
     */
    void onScrollOffset(float positionOffset, int position);

    void onPageChanged(int page);
}
