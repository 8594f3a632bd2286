/*
 * Declares an empty final subclass of g_2, adding no fields or methods.
 */
package app.animation2;

import giphy.ui.util.g_2;

public final class BitmapSequenceDecoder extends g_2 {
}
