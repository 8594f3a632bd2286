/*
 * Tests for how MediaCollectionListAdapter picks albums. Before each test, two albums are
 * submitted as PagingData on the main looper; the listener's collection and position arguments are
 * recorded, and so is the start position of each changed range. Tests call select or a
 * ConfigurableLambda, then read selectedCollection, selectionState and selectOnBinding.
 */
package ui.adapter.collection

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.picker.ItemDiffCallback
import callback.MediaCollectionSelectionListener
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import picker.local.collection.ConfigurableLambda
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaCollectionListAdapterTest {

    /**
     * JUnit makes a new instance for each test, so the adapter, lists and scope start fresh each
     * time. camera sits at position 0 and downloads at position 1.
     */
    private val camera = album("Camera")
    private val downloads = album("Download")
    /**
     * The updateIfSame argument is not recorded.
     */
    private val selections = ArrayList<Pair<MediaCollection, Int>>()
    private val redrawn = ArrayList<Int>()
    /**
     * Dispatchers.Main.immediate uses the main looper, which Robolectric runs on the test thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @Suppress("UNCHECKED_CAST")
    private val adapter = MediaCollectionListAdapter(ItemDiffCallback(1) as DiffUtil.ItemCallback<MediaCollection>)

    private fun album(name: String) = LocalMediaCollection(
        name, LocalCollectionType.Physical(File("/sdcard/$name"), emptySet()), listOf(1L, 2L), Uri.parse("file:///sdcard/$name/1.jpg"),
    )

    @Before
    fun showAlbums() {
        adapter.savedStateHandle = SavedStateHandle()
        adapter.listener = object : MediaCollectionSelectionListener {
            override fun onCollectionSelected(collection: MediaCollection, position: Int, updateIfSame: Boolean) {
                selections += collection to position
            }
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                redrawn += positionStart
            }
        })
        // submitData suspends for as long as this PagingData is shown, so it is launched rather
        // than awaited. Idling then runs the queued presentation, so both albums are in the
        // adapter.
        scope.launch { adapter.submitData(PagingData.from(listOf<MediaCollection>(camera, downloads))) }
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing here means the tests see only the redraws their own calls cause.
        redrawn.clear()
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun choosingAnAlbumTellsTheCollectionFragmentAndKeepsTheChoice() {
        adapter.select(downloads, false)

        assertEquals(listOf<Pair<MediaCollection, Int>>(downloads to 1), selections)
        assertEquals(downloads, adapter.selectedCollection)
        assertEquals(MediaCollectionListAdapter.SelectionState(downloads.id, 1), adapter.selectionState)
    }

    @Test
    fun anAlbumNotYetLoadedIsChosenOnlyOnceItShows() {
        // Screenshots is not among the presented items, so select finds no position for it. The
        // listener gets no call, the id waits in selectOnBinding, and no selection state is
        // stored.
        val later = album("Screenshots")

        adapter.select(later, false)

        assertTrue(selections.isEmpty())
        assertEquals(later.id, adapter.selectOnBinding?.id)
        assertNull(adapter.selectionState)
    }

    @Test
    fun choosingTheSameAlbumAgainRedrawsItOnlyWhenTheSearchWasChosen() {
        // After the first selection the redraw list is cleared, so only the repeated choices
        // count.
        adapter.select(camera, false)
        redrawn.clear()

        adapter.select(camera, false)
        assertTrue(redrawn.isEmpty())

        adapter.isSearchItemSelected = true
        adapter.select(camera, false)
        // With search chosen, one select redraws position 0 twice. The count of 3 shows the
        // listener was called on each of the three selects, including the repeat that redrew
        // nothing.
        assertEquals(listOf(0, 0), redrawn)
        assertEquals(3, selections.size)
    }

    @Test
    fun aLoadedAlbumListKeepsTheChosenAlbumWhileListedElseTakesTheFirst() {
        // pickAlbum is called as a function of CombinedLoadStates.
        val pickAlbum = ConfigurableLambda(adapter, 9)
        // NotLoading(false) means the end of pagination has not been reached; it fills the append
        // and prepend states in every call.
        val idle = LoadState.NotLoading(false)
        fun refreshed(refresh: LoadState) = CombinedLoadStates(refresh, idle, idle, LoadStates(refresh, idle, idle))

        // While refresh is Loading, nothing is chosen. Once refresh finishes, the first album,
        // camera at position 0, is chosen.
        pickAlbum(refreshed(LoadState.Loading))
        assertNull(adapter.selectedCollection)
        pickAlbum(refreshed(idle))
        assertEquals(camera, adapter.selectedCollection)

        adapter.select(downloads, false)
        // downloads is still listed, so another finished refresh keeps it and reports it again at
        // position 1.
        pickAlbum(refreshed(idle))
        assertEquals(downloads, adapter.selectedCollection)
        assertEquals(downloads to 1, selections.last())
    }
}
