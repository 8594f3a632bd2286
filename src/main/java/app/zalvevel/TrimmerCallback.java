package app.zalvevel;

/**
 * Touch listener of the strip container: the trimmer that owns it (TrimmerCallbackImpl).
 */
public interface TrimmerCallback {
}
