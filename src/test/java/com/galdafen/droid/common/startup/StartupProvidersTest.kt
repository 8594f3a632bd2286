/*
 * One test creates the startup and file providers as the system would at launch and checks that
 * StartupInitializationProvider holds the running application. It then writes a cache file, gets a
 * content URI for it through the provider's authority, and reads the text back through the content
 * resolver.
 */
package com.galdafen.droid.common.startup

import android.net.Uri
import androidx.core.content.FileProvider
import com.galdafen.droid.minovan.utils.GenericFileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupProvidersTest {

    @Test
    fun startupHoldsTheApplicationAndTheFileProviderSharesCacheFiles() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric, the host here, starts manifest providers when asked, as the system does at launch
        Robolectric.buildContentProvider(StartupInitializationProvider::class.java).create()
        Robolectric.buildContentProvider(GenericFileProvider::class.java).create()
        assertSame(app, StartupInitializationProvider.application)

        val file = File(app.cacheDir, "shared.webp").apply { writeText("sticker") }
        val uri = FileProvider.getUriForFile(app, "com.galdafen.droid.minovan.provider", file)
        // Files in the cache directory map to the cache path segment under the authority.
        assertEquals(Uri.parse("content://com.galdafen.droid.minovan.provider/cache/shared.webp"), uri)
        assertEquals("sticker", app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    }
}
