/*
 * Reads little-endian integers and four-character codes through the inherited read method, staging
 * every read in one 4-byte array per thread. Each read method asks for bytes into that array and
 * assembles them low byte first. Consecutive reads on one thread reuse the same storage, so a
 * value must be assembled before the next read.
 */
package app.endian;

import android.text.TextUtils;

public final class LittleEndianInput extends B6.b_2 {
    public static final ThreadLocal threadBuffer;

    static {
        threadBuffer = new ThreadLocal();
    }

    public LittleEndianInput(final Object o, final int n) {
        super(o, n);
    }

    // per-thread 4-byte scratch buffer
    public static byte[] getThreadBuffer() {
        final ThreadLocal threadBuffer = LittleEndianInput.threadBuffer;
        byte[] array;
        // The array is created lazily on a thread's first call; later calls on that thread return
        // the same array.
        if ((array = (byte[])threadBuffer.get()) == null) {
            array = new byte[4];
            threadBuffer.set(array);
        }
        return array;
    }

    public final int readLeInt32() {
        final byte[] threadBuffer = getThreadBuffer();
        this.read(threadBuffer, 0, 4);
        // Example: bytes 04 03 02 01 give 0x01020304; masking with 0xFF stops each byte from
        // sign-extending, and a last byte of 0x80 or more yields a negative int.
        return ((threadBuffer[0] & 0xFF) | (threadBuffer[1] & 0xFF) << 8 | (threadBuffer[2] & 0xFF) << 16 | (threadBuffer[3] & 0xFF) << 24);
    }

    public final int readLeInt24() {
        final byte[] threadBuffer = getThreadBuffer();
        this.read(threadBuffer, 0, 3);
        // Only three bytes are combined, so the result ranges from 0 to 16777215 and is never
        // negative; the fourth slot keeps stale data and is ignored.
        return ((threadBuffer[0] & 0xFF) | (threadBuffer[1] & 0xFF) << 8 | (threadBuffer[2] & 0xFF) << 16);
    }

    public final int readLeInt32Again() {
        final byte[] threadBuffer = getThreadBuffer();
        this.read(threadBuffer, 0, 4);
        return ((threadBuffer[0] & 0xFF) | (threadBuffer[1] & 0xFF) << 8 | (threadBuffer[2] & 0xFF) << 16 | (threadBuffer[3] & 0xFF) << 24);
    }

    public final boolean matchesFourCc(final String s) {
        final boolean empty = TextUtils.isEmpty((CharSequence)s);
        boolean b = false;
        // Null, empty or non-4-length strings return false without reading; otherwise four bytes
        // are consumed even when the match fails, and byte n is compared with character n, so for
        // "RIFF" the first byte must equal 'R'.
        if (!empty && s.length() == 4) {
            final int leInt32 = this.readLeInt32();
            int n = 0;
            while (true) {
                b = true;
                if (n >= 4) {
                    break;
                }
                if ((leInt32 >> n * 8 & 0xFF) != s.charAt(n)) {
                    return false;
                }
                ++n;
            }
        }
        return b;
    }
}
