package app.image2;

/**
 * Outcome listener for one load; each holder's reference to it may be null.
 */
public interface LoadCallback {

	/**
	 * Called when image has been successfully loaded and displayed
	 */
	void onSuccess();

	/**
	 * Called when image fails to load or display due to an error
	 *
	 * @param e Exception that occurred during loading
	 */
	void onError(Exception e);
}
