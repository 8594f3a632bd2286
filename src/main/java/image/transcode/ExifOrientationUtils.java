/*
 * Static helpers that read orientation data from an encoded image. One requires an EXIF
 * orientation from the fixed set 2, 7, 4, 5 and throws for any other value. The other accepts only
 * right-angle rotations.
 */
package image.transcode;

import B8.d_2;

import H8.f_2;

import Pe.k_2;

import java.util.Collections;

public abstract class ExifOrientationUtils {
    public static final L7.d_2 invertedExifOrientations;

    static {
        Integer[] orientations = {2, 7, 4, 5};
        L7.d_2 orientationList = new L7.d_2(4);
        Collections.addAll(orientationList, orientations);
        invertedExifOrientations = orientationList;
    }

    public static final int getRotationForInvertedExif(d_2 options, f_2 encodedImage) {
        k_2.f(encodedImage, "encodedImage");
        encodedImage.c0();
        Integer exifOrientation = encodedImage.B;
        // A null or unlisted orientation gives -1 and the method throws. For a listed value, the
        // modulo keeps the same index, so orientation 7 at index 1 returns 7.
        int indexOf = invertedExifOrientations.indexOf(exifOrientation);
        if (indexOf >= 0) {
            Object obj = invertedExifOrientations.get(indexOf % invertedExifOrientations.size());
            k_2.e(obj, "get(...)");
            return ((Number) obj).intValue();
        }
        throw new IllegalArgumentException("Only accepts inverted exif orientations".toString());
    }

    public static final int getRotationAngle(d_2 options, f_2 encodedImage) {
        k_2.f(encodedImage, "encodedImage");
        encodedImage.c0();
        int rotationAngle = encodedImage.A;
        // Any angle other than 90, 180 or 270, such as 0 or 45, yields 0.
        if (rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270) {
            encodedImage.c0();
            return encodedImage.A;
        }
        return 0;
    }
}
