package app.picker.query

import android.os.Parcelable
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery

/**
 * Parcelable pairing a display name with a VirtualQuery; subclasses supply the query.
 */
abstract class NamedQuery(val name: String, open val query: VirtualQuery?) : Parcelable
