package app.image2;

import J8.s_2;

import java.util.ArrayList;

// Static fields that R8 merged into ImageLoader from library classes (a coroutine symbol, a lazy
// value and a zero-byte list); nothing on the app's path reads them.
final class ImageLoaderLibrary {

	public static final ArrayList zeroBytes;
	public static final s_2 dispatcherPool;
	public static final Be.k_2 cachedLazy;

	static {
		dispatcherPool = new s_2(14);
		Integer[] values = {0, 0, 0, 0};
		ArrayList boxed = new ArrayList<>(4);
		for (int i = 0; i < 4; i++) {
			// Each element is a boxed Byte, not an Integer, so the list holds four Byte zeros.
			boxed.add(Byte.valueOf((byte) values[i].intValue()));
		}
		zeroBytes = boxed;
		cachedLazy = new Be.k_2(PermissionResult.INSTANCE);
	}
}
