/*
 * Starts image loads off the calling thread by submitting a LoadImageCoroutine task to a shared
 * thread pool, with scale fixed at 1.0 and the ARGB_8888 bitmap config.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {

	/**
	 * The cached pool creates threads on demand and reuses idle ones, so concurrent loads do not
	 * wait for one another.
	 */
	public static final ExecutorService loadExecutor = Executors.newCachedThreadPool();

	/**
	 * Starts a coroutine that loads the given string into the image view.
	 */
	public static void loadInto(
			Context context,
			String string,
			ImageView imageView,
			LoadCallback callback
	) {
		float scale = 1.0f;
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		loadExecutor.execute(new LoadImageCoroutine(string, context, imageView, scale, callback, config));
	}
}
