package com.dalnetix.lily.live.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui6.VideoEndedAction
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.VideoInfo

/**
 * The end of a live: what the platform reports about the video (its VideoInfo, put in the extras by the
 * services and view models that open this screen when a broadcast ends), with buttons to watch it in a
 * player (app.ui6.VideoEndedAction mode 0), share it (mode 1) or close.
 */
// Extends AppCompatActivity until ads/ActivityInjector and Hilt_VideoEndedActivity come in (then: Hilt_VideoEndedActivity();
// its injector case 21 sets no field).
class VideoEndedActivity : AppCompatActivity() {
    lateinit var videoInfo: VideoInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network monitor, which injector case 21 asks for (it sets no field here).
        (application as Application).component.networkMonitor.get()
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
