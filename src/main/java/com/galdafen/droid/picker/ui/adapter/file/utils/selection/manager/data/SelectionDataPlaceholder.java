/*
 * Declares an empty final class holding no state and no behaviour.
 */
package com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data;

public final class SelectionDataPlaceholder {

}
