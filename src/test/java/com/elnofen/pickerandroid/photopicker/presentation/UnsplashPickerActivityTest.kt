/*
 * Robolectric tests drive the Unsplash picker activity, its fragment and its paging data source
 * against a local UnsplashApiServer that serves files from stubs/unsplash. Each test instance
 * starts its own server and publishes the server's address under Repository.BASE_URL_PROPERTY
 * before any activity is built; after each test the server is stopped and the property cleared.
 * Pages arrive on other threads, so await keeps idling the main looper until a condition yields a
 * value. picker, cell and search build on await to open the activity, reach a bound grid cell, and
 * run a query until an exact item count shows.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.elnofen.pickerandroid.photopicker.domain.Repository
import com.elnofen.pickerandroid.photopicker.paging.UnsplashPhotoDataSource
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unsplash.UnsplashApiServer
import java.io.File
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class UnsplashPickerActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port. JUnit builds a new instance for each test method,
     * so each test gets a fresh server.
     */
    private val server = UnsplashApiServer.start(0, File("stubs/unsplash"))
    private val baseUrl = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.port()}/"

    init {
        // Runs as the instance is built, which is before any test body creates an activity or
        // Repository.
        System.setProperty(Repository.BASE_URL_PROPERTY, baseUrl)
    }

    @After
    fun stop() {
        server.stop()
        // Clearing the property keeps a later test from seeing the port of a server that is
        // already stopped.
        System.clearProperty(Repository.BASE_URL_PROPERTY)
    }

    /** Turns the main looper until [value] gives something: pages arrive from the replacement on other threads. */
    private fun <T : Any> await(what: String, value: () -> T?): T {
        // Gives up after 20 seconds and checks again every 10 ms. Each pass first idles the main
        // looper so results posted back to it are applied before value is read.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        // The message names what was awaited, so a timeout shows which step stalled.
        throw AssertionError("no $what")
    }

    /**
     * setup() takes the activity through create, start and resume, so its first page load has
     * already been requested.
     */
    private fun picker(multiple: Boolean) = Robolectric.buildActivity(
        UnsplashPickerActivity::class.java, UnsplashPickerActivity.getStartingIntent(app, multiple)
    ).setup().get()

    private fun cell(grid: RecyclerView, position: Int) =
        await("cell $position") { grid.findViewHolderForAdapterPosition(position) }.itemView

    private fun search(activity: UnsplashPickerActivity, query: String, count: Int) {
        activity.binding.unsplashPickerEditText.setText(query)
        activity.binding.unsplashPickerSearchImageView.performClick()
        // Only an exact count ends the wait. Awaiting 0 after the full list of 8 therefore waits
        // for the old items to be replaced, and does not pass on a partial list.
        await("$count photos for '$query'") { activity.adapter.itemCount.takeIf { it == count } }
    }

    @Test
    fun aSearchedPhotoIsPickedAndReturned() {
        val activity = picker(multiple = false)
        // The unfiltered list from the server holds 8 photos.
        await("all photos") { activity.adapter.itemCount.takeIf { it == 8 } }
        search(activity, "red", 2)
        // In single mode one tap finishes the picker with that photo.
        cell(activity.binding.unsplashPickerRecyclerView, 0).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result crosses to the caller as a parcel, as it does between processes.
        val parcel = Parcel.obtain()
        shadowOf(activity).resultIntent.writeToParcel(parcel, 0)
        // Rewinds the parcel to its start so createFromParcel reads back what writeToParcel wrote.
        parcel.setDataPosition(0)
        val photos = Intent.CREATOR.createFromParcel(parcel)
            .getParcelableArrayListExtra<UnsplashPhoto>(UnsplashPickerActivity.EXTRA_PHOTOS)!!
        assertEquals(listOf("red-apple"), photos.map { it.photoId })
        assertEquals("${baseUrl}images/red-apple.png", photos[0].urls!!.regular)
        assertEquals("Ada Field", photos[0].user!!.name)
        // Tags keep their order from the response.
        assertEquals(listOf("fruit", "apple", "red", "food"), photos[0].tags!!.map { it.title })
    }

    @Test
    fun checkedPhotosAreReturnedByTheTitleAndASearchThatFindsNothingSaysSo() {
        // In multiple mode a tap toggles a cell's check instead of finishing.
        val activity = picker(multiple = true)
        await("all photos") { activity.adapter.itemCount.takeIf { it == 8 } }
        val grid = activity.binding.unsplashPickerRecyclerView
        cell(grid, 2).performClick()
        cell(grid, 0).performClick()
        cell(grid, 5).performClick()
        // The second tap on cell 5 unchecks it, so cells 2 and 0 stay checked and the title counts
        // 2.
        cell(grid, 5).performClick()
        assertEquals("Done (2)", activity.binding.unsplashPickerTitleTextView.text.toString())
        assertTrue(cell(grid, 0).findViewById<View>(R.id.item_unsplash_photo_checked_image_view).isVisible)
        // The checked photos are kept through a search that empties the grid, and the empty result
        // shows topText.
        search(activity, "blue car", 0)
        assertTrue(activity.binding.topText.isVisible)
        // Tapping the title returns the checked photos.
        activity.binding.unsplashPickerTitleTextView.performClick()

        val photos = shadowOf(activity).resultIntent
            .getParcelableArrayListExtra<UnsplashPhoto>(UnsplashPickerActivity.EXTRA_PHOTOS)!!
        // The order matches the tap order, cell 2 (green-tree) then cell 0 (red-apple), not the
        // grid order.
        assertEquals(listOf("green-tree", "red-apple"), photos.map { it.photoId })
    }

    @Test
    fun anUnreachableServerShowsTheMessage() {
        // With the server stopped before the activity is built, the first load fails.
        server.stop()
        val activity = picker(multiple = false)
        await("the no-internet message") { activity.binding.notInternetText.takeIf { it.isVisible } }
        assertFalse(activity.binding.unsplashPickerProgressBarLayout.isVisible)
        assertEquals(0, activity.adapter.itemCount)
    }

    @Test
    fun laterPagesLoadAsTheListIsReadAndAShortPageEndsIt() {
        // Pages of 3 with a prefetch distance of 1. Without placeholders, size counts only loaded
        // items.
        val config = PagedList.Config.Builder().setPageSize(3).setInitialLoadSizeHint(3).setPrefetchDistance(1)
            .setEnablePlaceholders(false).build()
        val list = PagedList.Builder(UnsplashPhotoDataSource(Repository(baseUrl), "") {}, config)
            .setFetchExecutor { it.run() }.setNotifyExecutor { it.run() }.build()
        assertEquals(3, list.size)
        // Index 2 is within 1 of the end of 3 items, so the second page (items 3 to 5) loads.
        list.loadAround(2)
        // Index 5 is again at the end and loads the third page. It has only 2 items (6 and 7),
        // which is a short page.
        list.loadAround(5)
        // Reading the last index after the short page adds nothing, so the list stays at 8.
        list.loadAround(7)
        assertEquals(
            listOf("red-apple", "blue-sea", "green-tree", "yellow-sun", "orange-cat", "purple-flower", "red-car", "grey-mountain"),
            list.map { it.photoId }
        )
    }

    @Test
    fun aLongClickShowsThePhotoWholeUntilTapped() {
        val activity = picker(multiple = false)
        await("all photos") { activity.adapter.itemCount.takeIf { it == 8 } }
        cell(activity.binding.unsplashPickerRecyclerView, 1).performLongClick()
        // The long click starts PhotoShowActivity. Its captured intent is used to build that
        // screen.
        val started = shadowOf(activity).nextStartedActivity
        val show = Robolectric.buildActivity(PhotoShowActivity::class.java, started).setup().get()
        // Waits until the photo has been loaded into the image view.
        await("the photo") { show.binding.imageShowView.drawable }
        show.binding.imageShowLayout.performClick()
        assertTrue(show.isFinishing)
        // Tapping the photo closes only the viewer; the picker stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theFragmentSearchesAndShowsAPhoto() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UnsplashFragment()
        // commitNow attaches the fragment at once, so its views and first load start before the
        // wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await("all photos") { fragment.adapter.itemCount.takeIf { it == 8 } }
        fragment.binding!!.unsplashPickerEditText.setText("nature")
        fragment.binding!!.unsplashPickerSearchImageView.performClick()
        await("4 photos for 'nature'") { fragment.adapter.itemCount.takeIf { it == 4 } }
        cell(fragment.binding!!.unsplashPickerRecyclerView, 2).performClick()
        val started = shadowOf(host).nextStartedActivity
        // In the fragment a tap on a cell opens the viewer instead of returning a result.
        assertEquals(PhotoShowActivity::class.java.name, started.component!!.className)
    }
}
