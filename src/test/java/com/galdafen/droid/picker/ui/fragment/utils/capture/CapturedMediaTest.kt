/*
 * Checks the capture target end to end. The built media asks MediaStore for a DCIM target whose
 * row holds the title in its path and the date in seconds. A PNG is then written into that target.
 * Rebuilding the media with the URI and calling getMediaFile gives a LocalImage whose size,
 * dimensions, type and title come from the file and the row.
 */
package com.galdafen.droid.picker.ui.fragment.utils.capture

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import capture.ImageBuilder
import com.android.providers.media.MediaProvider
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CapturedMediaTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aCapturedPhotoGetsItsDcimTargetAndIsReadBack() = runBlocking {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val media = ImageBuilder().apply { title = "shot"; mimeType = "image/png"; date = Date(5_000) }.build()
        val uri = media.getExternalOutputUri(context, Environment.DIRECTORY_DCIM)!!
        context.contentResolver.query(uri, arrayOf("_data", "date_added"), null, null, null)!!.use {
            it.moveToFirst()
            assertTrue(it.getString(0).endsWith("DCIM/shot"))
            // The date of 5_000 ms is stored as 5, because date_added holds seconds.
            assertEquals(5L, it.getLong(1))
        }
        // The camera writes the photo into the target.
        context.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // buildUpon carries over the title, type and date, and adds only the URI, so getMediaFile
        // reads the row and file written above.
        val image = media.buildUpon().apply { this.uri = uri }.build().getMediaFile(context) as LocalImage
        assertEquals(listOf(6, 4), listOf(image.width, image.height))
        assertEquals("image/png", image.mimeType)
        assertTrue(image.size > 0)
        assertEquals("shot", image.title)
    }
}
