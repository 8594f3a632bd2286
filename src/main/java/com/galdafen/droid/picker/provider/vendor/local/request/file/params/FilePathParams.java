/*
 * Declares an empty final class with no fields or methods.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.file.params;

public final class FilePathParams {
}
