/*
 * Contract for a named transcoder that reports whether it supports a format or an encoded image,
 * and transcodes an image into an output under a colour space.
 */
package image.transcode;

import B8.d_2;

import H8.f_2;

import J8.r_2;

import android.graphics.ColorSpace;

import t8.c_2;

public interface ImageTranscoder {
    boolean canTranscode(d_2 options, f_2 encodedImage);

    String getName();

    boolean supportsFormat(c_2 imageFormat);

    l8.c_2 transcode(f_2 imageInput, r_2 output, d_2 options, ColorSpace colorSpace);
}
