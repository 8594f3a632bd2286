/*
 * Abstract Parcelable selection settings. Subclasses report through getEnabled whether media
 * selection is on, and the constructor stores that flag together with an extras Bundle.
 */
package com.galdafen.droid.picker.ui.data.config.selection;

import android.os.Bundle;
import android.os.Parcelable;

import selectionconfig.SelectionConfigCompanion;

/**
 * Configuration for media selection
 *
 * @property enabled enable or disable media selection
 */
public abstract class SelectionConfig implements Parcelable {
    public static final SelectionConfigCompanion Companion = new SelectionConfigCompanion();
    private final boolean enabled;
    private final Bundle extras;

    public abstract boolean getEnabled();

    public SelectionConfig(Bundle extras, boolean enabled) {
        this.extras = extras;
        this.enabled = enabled;
    }
}
