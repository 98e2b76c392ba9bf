package app.shorts

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortsProjectStoreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A short's name never leads its project file out of the projects folder, and a broken project reads as none. */
    @Test
    fun namesStayInTheProjectsFolderAndAnUnreadableProjectIsNone() {
        val store = ShortsProjectStore(app)
        val folder = File(app.filesDir, "shorts_projects")
        val file = store.fileFor("../my clip/1.mp4")
        assertEquals(folder, file.parentFile)
        assertEquals(".._my_clip_1.mp4.json", file.name)

        folder.mkdirs()
        store.fileFor("broken.mp4").writeText("{not json")
        assertNull(store.loadProject("broken.mp4"))
        assertNull(store.loadProject("missing.mp4"))
    }
}
