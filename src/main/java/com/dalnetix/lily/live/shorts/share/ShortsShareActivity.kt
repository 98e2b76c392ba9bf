package com.dalnetix.lily.live.shorts.share

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import java.io.File
import kotlinx.coroutines.launch
import share.ShareTarget
import shorts.ShortsShareClickListener
import shorts.ShortsShareCoroutine

/**
 * Shown when the shorts editor has saved a short: its cover, share, edit again, see it in the
 * shorts tab, or go back to the editor.
 */
class ShortsShareActivity : AppCompatActivity() {
    lateinit var binding: Binding
    lateinit var videoUri: Uri

    /** The views of R.layout.activity_shorts_share that the screen uses. */
    class Binding(val root: android.view.View) {
        val ivResult: ImageView = ViewCompat.requireViewById<ImageView>(root, R.id.ivResult)
        val btnShare: TextView = ViewCompat.requireViewById<TextView>(root, R.id.btnShare)
        val btnReedit: TextView = ViewCompat.requireViewById<TextView>(root, R.id.btnReedit)
        val btnViewTab: TextView = ViewCompat.requireViewById<TextView>(root, R.id.btnViewTab)
        val btnClose: ImageView = ViewCompat.requireViewById<ImageView>(root, R.id.btnClose)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getParcelableExtra<Uri>(EXTRA_VIDEO_URI)
        if (uri == null) {
            finish()
            return
        }
        videoUri = uri
        binding = Binding(layoutInflater.inflate(R.layout.activity_shorts_share, null))
        setContentView(binding.root)
        Analytics.logScreen(this, "ShortsShareActivity")
        binding.btnShare.setOnClickListener(ShortsShareClickListener(this, 0))
        binding.btnClose.setOnClickListener(ShortsShareClickListener(this, 1))
        binding.btnViewTab.setOnClickListener(ShortsShareClickListener(this, 3))
        binding.btnReedit.setOnClickListener { lifecycleScope.launch { ShortsShareCoroutine(0, this@ShortsShareActivity).run() } }
        lifecycleScope.launch { ShortsShareCoroutine(1, this@ShortsShareActivity).run() }
    }

    /** Hands the short to the system share sheet; [logged] reports the share first. */
    fun share(logged: Boolean) {
        if (logged) {
            Analytics.logEvent(this, "shorts_share", "target" to "system")
        }
        var shareUri = videoUri
        // A file of the app is handed on through the FileProvider so that the other app can read it.
        if (shareUri.scheme == "file") {
            val path = shareUri.path ?: return
            shareUri = FileProvider.getUriForFile(this, "$packageName.provider", File(path))
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, shareUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    /** Shares the short saved at [path] (ads.ActionTask kind 12), reporting [targetName] as the share's target. */
    fun shareTo(path: String, targetName: String, target: ShareTarget) {
        Analytics.logEvent(this, "shorts_share", "target" to targetName)
        videoUri = Uri.fromFile(File(path))
        share(false)
    }

    companion object {
        const val EXTRA_VIDEO_URI = "extra_video_uri"

        @JvmStatic
        fun newIntent(context: Context, videoUri: Uri): Intent =
            Intent(context, ShortsShareActivity::class.java).putExtra(EXTRA_VIDEO_URI, videoUri)
    }
}
