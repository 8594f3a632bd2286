package imageloader;

/**
 * The app's image loader: one shared instance from which each load starts (load(url), then
 * into(view, callback)). The loads run on Glide.
 */
public final class ImageRequests {
    private static final ImageRequests INSTANCE = new ImageRequests();

    private ImageRequests() {
    }

    /**
     * getInstance, get and builder all return the same single instance.
     */
    public static ImageRequests getInstance() {
        return INSTANCE;
    }

    public static ImageRequests get() {
        return INSTANCE;
    }

    public static ImageRequests builder() {
        return INSTANCE;
    }

    /**
     * Each call makes a new request with its own options.
     */
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
