package com.dalnetix.lily.live.services

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.YtTagsEditorBinding
import app.streaming.ContentType
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YoutubeTagEditorTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        it.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    private fun editor(kind: ContentType): YoutubeTagEditor {
        val root = LayoutInflater.from(activity).inflate(R.layout.input_stream_live_video_dialog, null)
        return YoutubeTagEditor(YtTagsEditorBinding.bind(root.findViewById<View>(R.id.youtubeMeta)), kind).also { it.loadState() }
    }

    @Test
    fun typedTagsAreCommittedByCommaFlagDuplicatesAndAreSavedPerKind() {
        val camera = editor(ContentType.CAMERA)
        camera.tags = emptyList()
        camera.binding.tagInput.setText("speedrun, chess,")
        camera.binding.tagInput.setText("Chess,")
        assertEquals(listOf("speedrun", "chess"), camera.tags)
        assertEquals("\"chess\" is already added", camera.binding.tagsMessage.text.toString())
        camera.categoryId = "20"
        camera.saveTags()

        val again = editor(ContentType.CAMERA)
        assertEquals(listOf("speedrun", "chess"), again.tags)
        assertEquals("20", again.categoryId)
        // The video kind keeps its own category and tags.
        assertEquals(ContentType.VIDEO.defaultCategory, editor(ContentType.VIDEO).categoryId)
    }
}
