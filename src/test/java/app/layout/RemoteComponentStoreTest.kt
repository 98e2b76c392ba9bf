package app.layout

import catalog.Catalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteComponentStoreTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun theVersionInUseFetchesNothingAndVersionZeroClearsTheRemoteComponents() {
        val root = tmp.newFolder("remote")
        File(root, "v3/templates").mkdirs()
        File(root, ".staging-v4").mkdirs()
        File(root, "current").writeText("3")
        val loader = ComponentLoader(RuntimeEnvironment.getApplication().assets, root)
        loader.setSnapshot(Catalog(3, emptyList(), File(root, "v3"), emptySet()))
        val store = RemoteComponentStore(root, StorageDownloader("bucket"), loader)

        assertEquals(BgmPlayer, store.applyVersion(3))
        assertTrue(File(root, "v3").isDirectory)

        assertEquals(LiveStateHolder, store.applyVersion(0))
        assertNull(loader.openSnapshot())
        // The marker, every stored version and the leftover staging folder are gone.
        assertEquals(emptyList<String>(), root.list()!!.toList())
    }
}
