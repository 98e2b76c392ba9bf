/*
 * Opens a full-screen Compose player for one YouTube video, described entirely by intent extras.
 * Before creation the context is wrapped in the app's chosen locale, as the paywall screen does
 * it. onCreate reads each extra under its private key, and a missing extra falls back to an empty
 * string, 0 or 0.0. The technical fields are bundled into a VideoStreamInfo only when there is
 * some sign of them. Everything is then passed to VideoPlayerContent along with whether ads show,
 * which is the inverse of the stored remove-ads flag.
 */
package com.dalnetix.lily.live.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.streaming.SettingsStore
import analytics.Analytics
import app.ui6.VideoPlayerContent
import app.ui6.VideoStreamInfo

@AndroidEntryPoint
class YouTubeVideoPlayerActivity : Hilt_YouTubeVideoPlayerActivity() {

    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    override fun attachBaseContext(newBase: Context) {
        var contextToWrap = newBase
        // TIRAMISU is API 33; from there on the context passes through unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val appLocales = AppCompatDelegate.getApplicationLocales()
            val languageTag = appLocales.toLanguageTags()
            if (languageTag.isNotEmpty()) {
                val config = Configuration(contextToWrap.resources.configuration)
                config.setLocales(LocaleList.forLanguageTags(languageTag))
                contextToWrap = contextToWrap.createConfigurationContext(config)
            }
        }
        super.attachBaseContext(contextToWrap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // orEmpty turns a missing string extra into "", so VideoPlayerContent never gets a null
        // string.
        val videoId = intent.getStringExtra(EXTRA_VIDEO_ID).orEmpty()
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val description = intent.getStringExtra(EXTRA_DESCRIPTION).orEmpty()
        val thumbnailUrl = intent.getStringExtra(EXTRA_THUMBNAIL_URL).orEmpty()
        val publishedAt = intent.getStringExtra(EXTRA_PUBLISHED_AT).orEmpty()
        // Missing numeric extras read as zero, and the renderer gets that zero as the value.
        val likeCount = intent.getLongExtra(EXTRA_LIKE_COUNT, 0L)
        val viewCount = intent.getLongExtra(EXTRA_VIEW_COUNT, 0L)
        val duration = intent.getStringExtra(EXTRA_DURATION).orEmpty()
        val aspectRatio = intent.getDoubleExtra(EXTRA_ASPECT_RATIO, 0.0)
        val bitrateBps = intent.getLongExtra(EXTRA_BITRATE_BPS, 0L)
        val codec = intent.getStringExtra(EXTRA_CODEC).orEmpty()
        val frameRate = intent.getDoubleExtra(EXTRA_FRAME_RATE, 0.0)
        val width = intent.getIntExtra(EXTRA_WIDTH, 0)
        val height = intent.getIntExtra(EXTRA_HEIGHT, 0)

        // Ads show unless the user has bought ad removal.
        val isAdsEnabled = !sharedPreferencesImp.isRemoveAds
        // Stream info exists only if width > 0, the codec is non-blank or the bitrate > 0. For
        // example, width 1920 alone creates it with the other fields at their defaults. If all
        // three are absent, the result is null even when the aspect ratio or frame rate was set.
        val streamInfo = if (width > 0 || codec.isNotBlank() || bitrateBps > 0L) {
            VideoStreamInfo(
                aspectRatio = aspectRatio,
                bitrateBps = bitrateBps,
                codec = codec,
                frameRate = frameRate,
                widthPixels = width,
                heightPixels = height
            )
        } else {
            null
        }

        Analytics.logScreen(this, "YouTubeVideoPlayer")
        Analytics.logEvent(this, "feature_used", "feature" to "youtube_video_player")

        setContent {
            // The activity itself is passed as the context.
            VideoPlayerContent(
                videoId = videoId,
                title = title,
                description = description,
                thumbnailUrl = thumbnailUrl,
                publishedAt = publishedAt,
                likeCount = likeCount,
                viewCount = viewCount,
                duration = duration,
                streamInfo = streamInfo,
                isAdsEnabled = isAdsEnabled,
                context = this
            ).render()
        }
    }

    companion object {
        /**
         * The intent extra keys read in onCreate; each is private to this class.
         */
        private const val EXTRA_VIDEO_ID = "extra_video_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DESCRIPTION = "extra_description"
        private const val EXTRA_THUMBNAIL_URL = "extra_thumbnail_url"
        private const val EXTRA_PUBLISHED_AT = "extra_published_at"
        private const val EXTRA_LIKE_COUNT = "extra_like_count"
        private const val EXTRA_VIEW_COUNT = "extra_view_count"
        private const val EXTRA_DURATION = "extra_duration"
        private const val EXTRA_ASPECT_RATIO = "extra_aspect_ratio"
        private const val EXTRA_BITRATE_BPS = "extra_bitrate_bps"
        private const val EXTRA_CODEC = "extra_codec"
        private const val EXTRA_FRAME_RATE = "extra_frame_rate"
        private const val EXTRA_WIDTH = "extra_width"
        private const val EXTRA_HEIGHT = "extra_height"
    }
}
