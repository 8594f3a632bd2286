/*
 * An empty FileProvider subclass that inherits all its behavior.
 */
package com.galdafen.droid.minovan.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
