/*
 * Creates an ImageTranscoder for a given image format and boolean flag.
 */
package image.transcode;

import t8.c_2;

public interface TranscoderFactory {
    ImageTranscoder createImageTranscoder(c_2 imageFormat, boolean forceDefault);
}
