package com.dalnetix.lily.live.activities.videoedit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoEditToolsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val video = Uri.parse("content://media/external/video/media/7")

    private fun open(intent: Intent): VideoEditToolsActivity =
        Robolectric.buildActivity(VideoEditToolsActivity::class.java, intent).setup().get()

    /** The first tool cell of the grid ("trim"). */
    private fun firstTool(activity: VideoEditToolsActivity): View =
        (activity.requireViewById<ViewGroup>(R.id.toolsLayout).getChildAt(0) as ViewGroup).getChildAt(0)

    @Test
    fun aToolOpensTheEditorOnTheVideoHandedInAsAShort() {
        val activity = open(Intent(app, VideoEditToolsActivity::class.java)
            .putExtra("extra_video_uri", video).putExtra("extra_save_as_short", true))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.tvChangeVideo).visibility)
        firstTool(activity).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoEditSimpleActivity::class.java.name, started.component!!.className)
        assertEquals(video, started.data)
        assertEquals("trim", started.getStringExtra("extra_tool_id"))
        assertTrue(started.getBooleanExtra("extra_save_as_short", false))
    }

    @Test
    fun withoutAVideoTheToolWaitsForThePickedOneAndCloseFinishes() {
        val activity = open(Intent(app, VideoEditToolsActivity::class.java))
        firstTool(activity).performClick()
        assertEquals("trim", activity.pendingToolId)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(video))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(video, started.data)
        assertEquals("trim", started.getStringExtra("extra_tool_id"))
        assertNull(activity.pendingToolId)
        // "Change video" forgets a chosen tool: the next pick becomes the screen's video.
        activity.pendingToolId = "speed"
        activity.requireViewById<View>(R.id.tvChangeVideo).performClick()
        assertNull(activity.pendingToolId)
        val change = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(change.intent, Activity.RESULT_OK, Intent().setData(video))
        assertEquals(video, activity.videoUri)
        activity.requireViewById<View>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
