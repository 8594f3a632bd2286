package com.galdafen.droid.picker.ui.data.config.selection

import android.os.Bundle
import android.os.Parcelable

/**
 * How items of a media list are picked: [SingleSelection] or [MultiSelection].
 */
abstract class SelectionConfig(open val extras: Bundle?, open val enabled: Boolean) : Parcelable
