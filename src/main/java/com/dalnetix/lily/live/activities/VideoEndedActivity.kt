package com.dalnetix.lily.live.activities

import android.os.Bundle
import android.widget.TextView
import app.ui6.VideoEndedAction
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.VideoInfo

/**
 * The end of a live: what the platform reports about the video (its VideoInfo, put in the extras by the
 * services and view models that open this screen when a broadcast ends), with buttons to watch it in a
 * player (app.ui6.VideoEndedAction mode 0), share it (mode 1) or close.
 */
class VideoEndedActivity : Hilt_VideoEndedActivity() {
    lateinit var videoInfo: VideoInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_ended)
        videoInfo = intent.getSerializableExtra(EXTRA_VIDEO_INFO) as? VideoInfo ?: VideoInfo()
        findViewById<TextView>(R.id.videoEndedTitle)!!.text = videoInfo.title ?: getString(R.string.video_ended_title)
        // Only the values the platform reported are listed, one per line.
        findViewById<TextView>(R.id.videoEndedDetails)!!.text = listOfNotNull(
            videoInfo.duration, videoInfo.viewer?.let { "Views: $it" }, videoInfo.like?.let { "Likes: $it" }
        ).joinToString("\n")
        findViewById<TextView>(R.id.btnWatchVideo)!!.setOnClickListener { VideoEndedAction(this, 0).invoke() }
        findViewById<TextView>(R.id.btnShareVideo)!!.setOnClickListener { VideoEndedAction(this, 1).invoke() }
        findViewById<TextView>(R.id.btnCloseEnded)!!.setOnClickListener { finish() }
    }

    companion object {
        /** The ended video's VideoInfo (Serializable). */
        const val EXTRA_VIDEO_INFO = "video_info"
    }
}
