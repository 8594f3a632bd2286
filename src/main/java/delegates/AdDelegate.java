package delegates;

/**
 * The ad-row rule of the landing list's TaggedHolder: showAds tells whether ad rows are put
 * between the list's items now.
 */
public class AdDelegate {
    public boolean showAds;
}
