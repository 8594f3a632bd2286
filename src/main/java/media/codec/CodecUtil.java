/*
 * Creates a decoder for a MediaFormat. It walks the codecs from MediaCodecList(0), skips encoders,
 * and returns the first whose capabilities for the format's MIME type accept the whole format. If
 * none match, it falls back to MediaCodec.createDecoderByType for that MIME type.
 */
package media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;

public abstract class CodecUtil {
    static {
        // The profile table is built but not kept.
        HashMap<String, int[]> map = new HashMap<>();
        int sdk = Build.VERSION.SDK_INT;
        map.put("video/avc",
                sdk >= 27 ? new int[]{65536, 1, 4, 2, 524288, 8, 16, 32, 64} : new int[]{1, 4, 2, 8, 16, 32, 64});
        map.put("video/hevc", sdk >= 29 ? new int[]{1, 2, 4096, 8192} : sdk >= 24 ? new int[]{1, 2, 4096} : new int[]{1, 2});
    }

    public static MediaCodec createCodec(MediaFormat format) throws IOException {
        String mime = format.getString("mime");
        // getInteger throws when a key is absent, so width and height are both required, and this
        // check runs before the MIME check.
        format.getInteger("width");
        format.getInteger("height");
        if (mime == null) {
            // A format without a MIME string cannot be matched to a codec, so it is rejected here.
            throw new IllegalStateException("Key is not defined in format.");
        }
        int i = 0;
        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
        int length = codecInfos.length;
        MediaCodec codec;
        while (true) {
            if (i >= length) {
                codec = null;
                break;
            }
            MediaCodecInfo info = codecInfos[i];
            if (!info.isEncoder()) {
                try {
                    // getCapabilitiesForType throws IllegalArgumentException for a codec that does
                    // not handle this MIME type; catching it lets the search move on to the next
                    // codec.
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
                    if (capabilities != null && capabilities.isFormatSupported(format)) {
                        codec = MediaCodec.createByCodecName(info.getName());
                        break;
                    }
                } catch (IllegalArgumentException e) {
                }
            }
            i++;
        }
        // The fallback can itself throw IOException or IllegalArgumentException when no decoder
        // exists for the type.
        return codec == null ? MediaCodec.createDecoderByType(mime) : codec;
    }
}
