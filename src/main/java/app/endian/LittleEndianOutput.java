/*
 * Writes four-character codes and 24- or 32-bit integers one byte at a time, low byte first,
 * through the inherited a method.
 */
package app.endian;

import android.text.TextUtils;

public final class LittleEndianOutput extends com.github.penfeizhou.animation.io.a_2 {
    public LittleEndianOutput(final int n) {
        super(n);
    }

    public final void writeFourCc(final String s) {
        // Only a non-empty string of exactly four characters is written, as the low byte of each
        // char; anything else, null included, calls c(4) instead.
        if (!TextUtils.isEmpty((CharSequence)s) && s.length() == 4) {
            this.a((byte)(s.charAt(0) & 0xFF));
            this.a((byte)(s.charAt(1) & 0xFF));
            this.a((byte)(s.charAt(2) & 0xFF));
            this.a((byte)(s.charAt(3) & 0xFF));
            return;
        }
        this.c(4);
    }

    public final void writeInt24(final int n) {
        // Bits above 23 are dropped: 0x01234567 goes out as 67 45 23.
        this.a((byte)(n & 0xFF));
        this.a((byte)(n >> 8 & 0xFF));
        this.a((byte)(n >> 16 & 0xFF));
    }

    public final void writeInt24Offset(final int n) {
        // Stores one less than n, so 100 is written as 99 and 0 as FF FF FF.
        this.writeInt24(n - 1);
    }

    public final void writeInt32(final int n) {
        this.a((byte)(n & 0xFF));
        this.a((byte)(n >> 8 & 0xFF));
        this.a((byte)(n >> 16 & 0xFF));
        this.a((byte)(n >> 24 & 0xFF));
    }
}
