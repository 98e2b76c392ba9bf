package com.dalnetix.lily.live.activities.videoedit

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks2.Tool
import app.callbacks2.ToolRegistry
import app.callbacks2.ToolsClickListener
import com.dalnetix.lily.live.R

/**
 * The video tools: a video (`extra_video_uri`, else picked here) and the grid of editing tools; a
 * tool opens VideoEditSimpleActivity on the video. `extra_save_as_short` hides "change video" and
 * is handed on to the editor.
 */
class VideoEditToolsActivity : Hilt_VideoEditToolsActivity() {

    /** The settings store ads.ActivityInjector's case 4 writes. */
    lateinit var sharedPreferencesImp: app.streaming.SettingsStore

    var videoUri: Uri? = null

    /** The tool chosen before a video was: kept while the picker is open (ToolsClickListener clears it). */
    @JvmField
    var pendingToolId: String? = null

    /** `extra_save_as_short` (app.mraid.DispatchingFunction kind 3). */
    val hideChangeVideo: Lazy<Boolean> = lazy { app.mraid.DispatchingFunction(this, 3)() as Boolean }

    @JvmField
    val videoPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onVideoPicked(uri) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_edit_tools)
        requireViewById<View>(R.id.btnClose).setOnClickListener(ToolsClickListener(this, 0))
        val change = requireViewById<View>(R.id.tvChangeVideo)
        change.setOnClickListener(ToolsClickListener(this, 1))
        change.visibility = if (hideChangeVideo.value) View.GONE else View.VISIBLE
        showTools()
        @Suppress("DEPRECATION")
        videoUri = intent.getParcelableExtra("extra_video_uri")
        if (videoUri != null) openSelectedVideo()
    }

    private fun showTools() {
        val panel = requireViewById<LinearLayout>(R.id.toolsLayout)
        val pad = (8 * resources.displayMetrics.density).toInt()
        ToolRegistry.TOOLS.chunked(4).forEach { tools ->
            val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
            for (tool in tools) {
                row.addView(TextView(this).apply {
                    setText(tool.labelRes)
                    gravity = Gravity.CENTER
                    setTextColor(android.graphics.Color.WHITE)
                    setCompoundDrawablesWithIntrinsicBounds(0, tool.iconRes, 0, 0)
                    setPadding(pad / 2, pad, pad / 2, pad)
                    setOnClickListener { onToolSelected(tool) }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            panel.addView(row)
        }
    }

    /** With a video the tool opens on it; without one the tool id is kept and the picker opens. */
    fun onToolSelected(tool: Tool) {
        Analytics.logEvent(this, "tool_select", "tool_id" to tool.id, "source" to "tools_activity")
        val uri = videoUri
        if (uri != null) {
            val intent = Intent(this, VideoEditSimpleActivity::class.java)
            intent.data = uri
            intent.putExtra("extra_tool_id", tool.id)
            intent.putExtra("extra_save_as_short", hideChangeVideo.value)
            startActivity(intent)
        } else {
            pendingToolId = tool.id
            videoPickerLauncher.launch("video/*", null)
        }
    }

    /** A picked video opens the tool chosen before it, else it becomes this screen's video. */
    fun onVideoPicked(uri: Uri?) {
        if (uri == null) return
        val toolId = pendingToolId
        pendingToolId = null
        if (toolId != null) {
            startActivity(Intent(this, VideoEditSimpleActivity::class.java).setData(uri).putExtra("extra_tool_id", toolId).putExtra("extra_save_as_short", hideChangeVideo.value))
        } else {
            videoUri = uri
            openSelectedVideo()
        }
    }

    fun openSelectedVideo() {
        requireViewById<TextView>(R.id.tvVideoName).text = videoUri?.lastPathSegment
    }

    companion object {
        /** Read by ToolsClickListener and the insets listener of app/handlers/MultiHandler. */
        const val DEFAULT_FLAG: Int = 0
    }
}
