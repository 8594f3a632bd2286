package com.galdafen.droid.picker.provider.vendor.local.request.file;

import lazy.LazyValue;

import factory.PaintFactory;

/**
 * Holds two lazily created file sets, each built on first access.
 */
public final class FileRequestStore {
    public final LazyValue primaryFiles = new LazyValue(new PaintFactory(8));
    public final LazyValue secondaryFiles = new LazyValue(new PaintFactory(9));

}
