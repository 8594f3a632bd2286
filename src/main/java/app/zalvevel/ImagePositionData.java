/*
 * Value pair naming an image by the index of its input in the input list and its index within that
 * input, with equality, hashing and text built from both fields.
 */
package app.zalvevel;

public final class ImagePositionData {
    public final int inputPosition;
    public final int imagePosition;

    public ImagePositionData(int inputPositionInInputList , int imagePositionInInput) {
        this.inputPosition = inputPositionInInputList;
        this.imagePosition = imagePositionInInput;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(!(obj instanceof ImagePositionData))
            return false;

        ImagePositionData want = (ImagePositionData) obj;
        if(this.inputPosition != want.inputPosition)
            return false;

        if(this.imagePosition != want.imagePosition)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 5) hashes to 2*31+5 = 67; (0, 67) gets the same hash, and equals still
        // tells the two apart.
        return this.inputPosition * 31 + imagePosition;
    }

    @Override
    public final String toString() {
        return "ImagePositionData(inputPositionInInputList=" + this.inputPosition + ", imagePositionInInput=" + this.imagePosition + ')';
    }
}
