package com.dalnetix.lily.live.activities.videoedit

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.callbacks2.ShareClickListener
import com.dalnetix.lily.live.R
import java.io.File

/**
 * Plays a saved video: `extra_video_uri` (a content or file uri), else the file at `extra_video_path`;
 * `extra_video_name` is its title. Closes when there is no video; its share button hands the video to
 * another app.
 */
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {

    /** The settings store ads.ActivityInjector's case 5 writes. */
    lateinit var sharedPreferencesImp: app.streaming.SettingsStore

    var videoUri: Uri? = null
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUri = intent.getStringExtra("extra_video_uri")?.let(Uri::parse)
            ?: intent.getStringExtra("extra_video_path")?.let { Uri.fromFile(File(it)) }
        val uri = videoUri ?: return finish()
        setContentView(R.layout.activity_video_player)
        requireViewById<TextView>(R.id.tvVideoName).text = intent.getStringExtra("extra_video_name") ?: uri.lastPathSegment
        requireViewById<TextView>(R.id.btnClose).setOnClickListener(ShareClickListener(this, 0))
        requireViewById<TextView>(R.id.btnShare).setOnClickListener(ShareClickListener(this, 1))
        val p = ExoPlayer.Builder(this).build()
        player = p
        requireViewById<PlayerView>(R.id.playerView).player = p
        p.setMediaItem(MediaItem.fromUri(uri))
        p.prepare()
        p.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
