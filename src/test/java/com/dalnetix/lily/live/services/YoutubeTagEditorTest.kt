package com.dalnetix.lily.live.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.binding.SummaryBinding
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
        // The text after the last comma stays in the field (TypedText's remaining) until it is committed.
        camera.binding.tagInput.setText("Chess, blitz")
        assertEquals(listOf("speedrun", "chess"), camera.tags)
        assertEquals(" blitz", camera.binding.tagInput.text.toString())
        assertEquals("\"chess\" is already added", camera.binding.tagsMessage.text.toString())
        camera.categoryId = "20"
        camera.saveTags()

        val again = editor(ContentType.CAMERA)
        assertEquals(listOf("speedrun", "chess", "blitz"), again.tags)
        assertEquals("20", again.categoryId)
        // The video kind keeps its own category and tags.
        assertEquals(ContentType.VIDEO.defaultCategory, editor(ContentType.VIDEO).categoryId)
    }

    @Test
    fun theCategoriesFoldBehindAPlusChipAndAPickedOneStaysShownWhenFoldedAgain() {
        val editor = editor(ContentType.CAMERA)
        val text = { TextView(activity) }
        editor.bindSummary(SummaryBinding(NestedScrollView(activity), text(), text(), ImageView(activity), text(), text(), text(), text())) {}
        editor.renderCategories()
        val layout = editor.binding.categoryLayout
        fun chips() = (0 until layout.childCount).map { layout.getChildAt(it) as ViewGroup }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
        assertEquals(6, chips().size)
        chips().last().performClick()
        assertEquals(16, chips().size)
        chips().first { it.text == activity.getString(R.string.yt_category_comedy) }.performClick()
        assertEquals("23", editor.categoryId)
        chips().last().performClick()
        // Five chips, the picked comedy beyond them, and "+9".
        assertEquals(listOf(activity.getString(R.string.yt_category_comedy), "+9"), chips().takeLast(2).map { it.text.toString() })
    }
}
