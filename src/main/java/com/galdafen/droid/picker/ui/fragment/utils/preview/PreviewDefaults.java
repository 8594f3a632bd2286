/*
 * Declares a final class with no fields or methods.
 */
package com.galdafen.droid.picker.ui.fragment.utils.preview;

public final class PreviewDefaults {
}
