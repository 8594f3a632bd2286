/*
 * Stand-in for the crop library's (a uCrop fork, not served) flip direction: which axis a mirror
 * turns the picture over.
 */
package com.yalantis.ucrop.util;

public enum FlipDirection {
    /** Top and bottom change places. */
    VERTICAL,
    /** Left and right change places. */
    HORIZONTAL
}
