/*
 * Immutable value holder for a bitmap's width, height, byte size and MIME type, with equals,
 * hashCode and toString covering all four.
 */
package media.bitmap;

import java.util.Objects;

public final class BitmapInfo {

    public final int width;
    /**
     * Holds the height argument; read holds mimeType and write holds size.
     */
    public final int intercept;
    public final String read;
    public final long write;

    public BitmapInfo(int width, int height, long size, String mimeType) {
        this.width = width;
        this.intercept = height;
        this.read = mimeType;
        this.write = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BitmapInfo)) {
            return false;
        }
        BitmapInfo bitmapInfo = (BitmapInfo) obj;
        // mimeType is compared with Objects.equals, so two null MIME types count as equal.
        if (this.width != bitmapInfo.width || this.intercept != bitmapInfo.intercept || !Objects.equals(this.read, bitmapInfo.read) || this.write != bitmapInfo.write) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: width 2, height 3, null mimeType gives ((2*31+3)*31+0)*31 = 62465.
        int result = ((((this.width * 31) + this.intercept) * 31) + Objects.hashCode(this.read)) * 31;
        long size = this.write;
        // The long size is folded by XORing its high and low 32 bits; with size 5 the example
        // above ends at 62470.
        return result + ((int) (size ^ (size >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BitmapInfo(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.intercept);
        sb.append(", mimeType=");
        sb.append(this.read);
        sb.append(", size=");
        sb.append(this.write);
        sb.append(')');
        return sb.toString();
    }
}
