/*
 * Round-trips a two-item selection through a Parcel and checks that it comes back equal, with its
 * keys in the same order. Only the item stored with putMediaFile can be read back, from the same
 * directory it was written to. The item that was never stored reads as null. Reading from a
 * directory that does not exist also reads as null.
 */
package com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data

import android.net.Uri
import android.os.Parcel
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SavedSelectedMediaTest {

    /**
     * A folder under the app's files directory, passed to both putMediaFile and getMediaFile.
     */
    private val directory = File(RuntimeEnvironment.getApplication().filesDir, "bcl_selection_cache/session")

    private val image = LocalImage(
        7L, Uri.parse("content://media/external/images/media/7"), false, "beach", 2048L, "image/jpeg",
        File("/sdcard/DCIM/beach.jpg"), File("DCIM/beach.jpg"), Date(1000L), Date(2000L), "", 640, 480, 0,
    )

    @Test
    fun aSelectionSurvivesItsParcelAndKeepsItsFilesOnDisk() {
        val session = UUID.randomUUID()
        // Only item "7" gets a media file written. Item "9" stays without one, and it is the null
        // case checked below.
        val first = SavedSelectedMedia.Item(session, "7", 0, 3).apply { putMediaFile(image, directory) }
        // linkedMapOf keeps insertion order, which is what the key-order assertion after the
        // restore depends on.
        val selection = SavedSelectedMedia(linkedMapOf("7" to first, "9" to SavedSelectedMedia.Item(session, "9", 1, 5)))

        val parcel = Parcel.obtain()
        selection.writeToParcel(parcel, 0)
        // The read position must be rewound to 0 before createFromParcel, or it would start
        // reading at the end of the written data.
        parcel.setDataPosition(0)
        val restored = SavedSelectedMedia.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(selection, restored)
        assertEquals(listOf("7", "9"), restored.mediaMap.keys.toList())
        // The restored item has no cached file: the media comes back from the selection folder.
        assertEquals(image, restored.mediaMap.getValue("7").getMediaFile(directory))
        assertNull(restored.mediaMap.getValue("9").getMediaFile(directory))
        // A new item with the same session, key and numbers, but pointed at the missing "gone"
        // folder, finds nothing.
        assertNull(SavedSelectedMedia.Item(session, "7", 0, 3).getMediaFile(File(directory, "gone")))
    }
}
