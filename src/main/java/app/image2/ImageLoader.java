package app.image2;

import J8.s_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import hg.D_2;
import hg.L_2;
import hg.W_2;

import java.util.ArrayList;

public abstract class ImageLoader {

	public static final ArrayList zeroBytes;
	public static final s_2 dispatcherPool;
	public static final Be.k_2 cachedLazy;

	static {
		dispatcherPool = new s_2(14);
		Integer[] values = {0, 0, 0, 0};
		ArrayList boxed = new ArrayList<>(4);
		for (int i = 0; i < 4; i++) {
			boxed.add(Byte.valueOf((byte) values[i].intValue()));
		}
		zeroBytes = boxed;
		cachedLazy = new Be.k_2(PermissionResult.INSTANCE);
	}

	/**
	 * Starts a coroutine that loads the given string into the image view.
	 */
	public static void loadInto(
			Context context,
			String string,
			ImageView imageView,
			LoadCallback callback
	) {
		// Full scale with 32-bit ARGB pixels, four bytes each; a 100x100 image takes 40,000 bytes.
		float scale = 1.0f;
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		// Returns at once; the outcome arrives later through callback, which may be null.
		D_2.v(W_2.g, L_2.b, null, new LoadImageCoroutine(string, context, imageView, scale, callback, config, null), 2);
	}
}
