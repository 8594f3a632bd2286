/*
 * Holds GIF and WebP decoder factories that may be missing, both created once by reflection, plus
 * a helper that wraps decoded data into an H8.b_2.
 */
package app.decoder;

import com.facebook.animated.gif.GifImage;
import com.facebook.animated.webp.WebPImage;
import com.google.android.gms.internal.ads.Rc_2;

import app.holder.h_2;

public final class DecoderRegistry {
    public static final DecoderFactory gifDecoder;
    public static final DecoderFactory webpDecoder;

    static {
        // Each factory is created in its own try, so a missing GifImage or WebPImage class, or a
        // failed cast to DecoderFactory, leaves only that field null; callers must check for null.
        DecoderFactory gifDecoder2 = null;
        DecoderFactory webpDecoder2 = null;
        try {
            gifDecoder2 = (DecoderFactory)GifImage.class.newInstance();
        }
        catch (Throwable e) {
            // left null when the decoder cannot be created
        }
        gifDecoder = gifDecoder2;
        try {
            webpDecoder2 = (DecoderFactory)WebPImage.class.newInstance();
        }
        catch (Throwable e) {
            // left null when the decoder cannot be created
        }
        webpDecoder = webpDecoder2;
    }

    public static H8.b_2 buildRequest(final String tag, final B8.b_2 decodeOptions, final u8.a_2 data) {
        // decodeOptions is not otherwise used; getClass only makes a null argument throw
        // NullPointerException before any building starts.
        decodeOptions.getClass();
        final h_2 builder = new h_2(data);
        builder.y = P7.b_2.h(null);
        builder.A = P7.b_2.i(null);
        builder.B = tag;
        final Rc_2 result = builder.b();
        final H8.b_2 image = new H8.b_2();
        image.A = result;
        image.B = true;
        return image;
    }
}
