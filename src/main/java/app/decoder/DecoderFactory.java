/*
 * Two ways to build a u8.a_2: from a ByteBuffer, or from a native pointer and size.
 */
package app.decoder;

import java.nio.ByteBuffer;

public interface DecoderFactory {
    u8.a_2 createFromBuffer(final ByteBuffer buffer, final B8.b_2 options);

    u8.a_2 createFromNative(final long pointer, final int size, final B8.b_2 options);
}
