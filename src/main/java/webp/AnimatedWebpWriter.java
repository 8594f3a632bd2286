package webp;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes frames as one animated WebP file: each frame is encoded by the platform as a still WebP,
 * and its image chunks (ALPH, VP8 or VP8L) are wrapped in an ANMF chunk of the RIFF container,
 * after a VP8X header with the animation and alpha flags and an ANIM chunk that loops forever.
 */
public final class AnimatedWebpWriter {

    private AnimatedWebpWriter() {
    }

    /** Each pair is a frame and how long it shows, in milliseconds. */
    public static void write(String path, List<Pair<Bitmap, Long>> frames) throws IOException {
        int width = 0, height = 0;
        List<byte[]> frameChunks = new ArrayList<>();
        for (Pair<Bitmap, Long> frame : frames) {
            // The canvas takes the largest width and height among the frames, so frames of
            // different sizes all fit.
            width = Math.max(width, frame.first.getWidth());
            height = Math.max(height, frame.first.getHeight());
            frameChunks.add(imageChunks(encode(frame.first)));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(new byte[]{'W', 'E', 'B', 'P'});
        ByteArrayOutputStream vp8x = new ByteArrayOutputStream();
        // In the flags byte, 0x10 marks alpha and 0x02 animation; the next three bytes are
        // reserved.
        vp8x.write(0x02 | 0x10);
        vp8x.write(new byte[3]);
        // Sizes are stored minus one in 24 bits: a 512-wide canvas stores 511.
        write24(vp8x, width - 1);
        write24(vp8x, height - 1);
        chunk(body, "VP8X", vp8x.toByteArray());
        ByteArrayOutputStream anim = new ByteArrayOutputStream();
        // Background colour 0 in four bytes, then a two-byte loop count of 0, meaning endless.
        write32(anim, 0);
        anim.write(0);
        anim.write(0);
        chunk(body, "ANIM", anim.toByteArray());
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = frames.get(i).first;
            long duration = frames.get(i).second == null ? 100 : frames.get(i).second;
            ByteArrayOutputStream anmf = new ByteArrayOutputStream();
            // Every frame sits at the canvas's top left.
            write24(anmf, 0);
            write24(anmf, 0);
            write24(anmf, bitmap.getWidth() - 1);
            write24(anmf, bitmap.getHeight() - 1);
            // The duration field has 24 bits, so it is clamped to 0..16777215 ms; a negative one
            // becomes 0.
            write24(anmf, (int) Math.min(0xFFFFFF, Math.max(0, duration)));
            // Each frame replaces the canvas (no blending) and stays until the next one.
            anmf.write(0x02);
            anmf.write(frameChunks.get(i));
            chunk(body, "ANMF", anmf.toByteArray());
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            // The RIFF size counts everything after this field: WEBP plus all chunks, but not RIFF
            // or the field itself.
            write32(out, body.size());
            body.writeTo(out);
        }
    }

    private static byte[] encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        bitmap.compress(format, 80, out);
        return out.toByteArray();
    }

    /** The ALPH, VP8 and VP8L chunks of a still WebP file, as they stand in it. */
    private static byte[] imageChunks(byte[] webp) throws IOException {
        if (webp.length < 12 || webp[0] != 'R' || webp[8] != 'W') throw new IOException("not a WebP image");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 12;
        while (pos + 8 <= webp.length) {
            String fourcc = new String(webp, pos, 4, "US-ASCII");
            int size = (webp[pos + 4] & 0xFF) | (webp[pos + 5] & 0xFF) << 8 | (webp[pos + 6] & 0xFF) << 16 | (webp[pos + 7] & 0xFF) << 24;
            // Chunk data is padded to an even length: a 5-byte chunk takes 8 + 5 + 1 = 14 bytes.
            int padded = 8 + size + (size & 1);
            if (fourcc.equals("ALPH") || fourcc.equals("VP8 ") || fourcc.equals("VP8L")) {
                out.write(webp, pos, Math.min(padded, webp.length - pos));
            }
            pos += padded;
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String fourcc, byte[] data) throws IOException {
        out.write(fourcc.getBytes("US-ASCII"));
        write32(out, data.length);
        out.write(data);
        if ((data.length & 1) != 0) out.write(0);
    }

    private static void write24(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
    }

    private static void write32(OutputStream out, int value) throws IOException {
        write24(out, value);
        out.write((value >> 24) & 0xFF);
    }
}
