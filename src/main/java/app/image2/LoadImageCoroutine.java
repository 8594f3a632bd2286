package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * ImageLoader's load of one image file, run off the main thread: the file is decoded at the given
 * scale (an animated image stays animated from API 28), then shown in the image view and started,
 * and the callback hears of it on the main thread. A null string or an unreadable file reports
 * the error instead.
 */
public final class LoadImageCoroutine implements Runnable {
	public final String string;
	public final Context context;
	public final ImageView imageView;
	public final float scale;
	public final LoadCallback callback;
	public final Bitmap.Config config;

	public LoadImageCoroutine(String string, Context context, ImageView imageView, float scale, LoadCallback callback, Bitmap.Config config) {
		this.string = string;
		this.context = context;
		this.imageView = imageView;
		this.scale = scale;
		this.callback = callback;
		this.config = config;
	}

	@Override
	public void run() {
		final Drawable drawable;
		try {
			drawable = decode();
		} catch (Exception e) {
			// Errors are posted too, so onError runs on the view's thread; with no callback the
			// error is dropped.
			imageView.post(() -> {
				if (callback != null) {
					callback.onError(e);
				}
			});
			return;
		}
		// The view is changed only on its own thread, and only after a decode that succeeded.
		imageView.post(() -> {
			imageView.setImageDrawable(drawable);
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
			if (Build.VERSION.SDK_INT >= 28 && drawable instanceof AnimatedImageDrawable) {
				((AnimatedImageDrawable) drawable).start();
			}
			if (callback != null) {
				callback.onSuccess();
			}
		});
	}

	private Drawable decode() throws Exception {
		if (string == null) {
			throw new Exception("Cannot open string");
		}
		File file = new File(string);
		if (Build.VERSION.SDK_INT >= 28) {
			// From API 28 an animated file decodes to an AnimatedImageDrawable; config is not used
			// on this path.
			return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file), (decoder, info, source) -> {
				// At least 1 pixel per side, e.g. 1000 x 10 at scale 0.04 gives 40 x 1 rather than
				// 40 x 0.
				decoder.setTargetSize(Math.max(1, Math.round(info.getSize().getWidth() * scale)),
						Math.max(1, Math.round(info.getSize().getHeight() * scale)));
				// A software bitmap keeps the pixels readable by the CPU, which hardware bitmaps
				// do not allow.
				decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
			});
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		// decodeFile returns null instead of throwing for a missing or undecodable file.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + string);
		}
		// Scale 1 keeps the decoded bitmap and skips a second copy.
		if (scale != 1.0f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
