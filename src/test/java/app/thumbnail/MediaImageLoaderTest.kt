/*
 * Binds a gallery cell to a GIF and checks that the cell ends up showing an image loaded through
 * Coil. The test writes a small GIF into the cache directory and wraps it in LocalImage and
 * Content. It binds them with MediaFileViewHolder.bindImage on a PackGrid cell inside the
 * activity's content view. Loading finishes asynchronously, so the test alternates between idling
 * the main looper and sleeping until Coil records a result, which must be a SuccessResult.
 */
package app.thumbnail

import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.picker.viewholder.MediaFileViewHolder
import app.view.binding.PackGrid
import coil.request.SuccessResult
import coil.util.CoilUtils
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import com.galdafen.droid.picker.ui.data.media.Content
import host.BaseActivity
import java.io.File
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaImageLoaderTest {

    @Test
    fun aGifInTheGalleryGridIsLoadedIntoItsCellThroughTheLoader() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        // The cell is inflated without attaching it and then added to the root by hand.
        val cell = PackGrid.inflate(LayoutInflater.from(activity), root, false).also { root.addView(it.root) }
        // A 1x1 GIF: the grid hands GIFs to the thumbnail loader rather than to Glide.
        val file = File(activity.cacheDir, "a.gif")
        file.writeBytes(byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, 0, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59))
        // The image/gif MIME type and the real file length describe the bytes just written.
        val gif = LocalImage(1, Uri.fromFile(file), false, "a.gif", file.length(), "image/gif", file, File("a.gif"), Date(), Date(), "", 1, 1, 0)
        MediaFileViewHolder(cell).bindImage(Content("1", "1", null, gif))
        // The loop runs at most 20 rounds of 200 ms looper time plus 100 ms real sleep, about 2 s
        // of real time, and stops early once a result exists.
        for (i in 0 until 20) {
            if (CoilUtils.result(cell.imageView) != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100)
        }
        // The result's toString is the failure message, so a failure shows which result came back.
        assertTrue(CoilUtils.result(cell.imageView).toString(), CoilUtils.result(cell.imageView) is SuccessResult)
        assertTrue(cell.imageView.drawable != null)
    }
}
