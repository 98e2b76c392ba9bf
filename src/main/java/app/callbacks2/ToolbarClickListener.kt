/*
 * Handles toolbar clicks in the video editor, chosen by the integer action given at construction:
 * clear the logo, pick a video, export, show the exit dialog, toggle voice recording or toggle
 * playback. Export releases the preview player, then builds an output path and volume processors.
 * It turns the kept timeline ranges into media items and combines them with optional music and
 * voice sequences into a Media3 Composition. It then starts a Transformer and a progress
 * coroutine, and finally shows either the save overlay or an interstitial ad.
 */
package app.callbacks2

import android.os.Build
import android.os.Environment
import android.view.View
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.appodeal.ads.Appodeal
import com.google.common.base.Preconditions
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ads.ActivityHolder
import adcallbacks.ExportInterstitialCallbacks
import androidx.media3.common.MimeTypes
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.ChannelMixingAudioProcessor as l
import androidx.media3.common.audio.ChannelMixingMatrix as m_2
import progress.ProgressSmoother as a
import analytics.Analytics
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

class ToolbarClickListener(val activity: VideoEditSimpleActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Action 4 drops both logo bitmaps and resets the circle flag. The tool panel is
            // rebuilt only while the logo tool is open.
            4 -> {
                activity.let {
                    it.logoSourceBitmap = null
                    it.logoCircle = false
                    it.logoBitmap = null
                    it.refreshImageOverlay()
                    it.refreshEffectChips()
                    if (it.currentTool == "logo") it.rebuildToolPanel()
                }
            }
            0 -> activity.pickVideoLauncher.launch("video/*")
            3 -> {
                // Action 3 exports. A voice recording in progress is finished first with false,
                // while action 2 passes true.
                if (activity.isVoiceRecording()) activity.finishVoiceRecording(false)
                activity.isExporting = true
                activity.mBinding.currentTimeText.isEnabled = false
                // Detaches and releases the preview player before the Transformer starts, and
                // clears both player references on the activity.
                activity.mBinding.playerView.player = null
                activity.player?.release()
                activity.player = null
                activity.previewPlayer = null

                // On Android 10 and later the folder is in app-specific external movies storage,
                // or in internal files when that storage is unavailable. Older versions use the
                // public DCIM folder.
                val outputDir = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val moviesDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                    java.io.File(moviesDir ?: activity.filesDir, "LiLyRecorder")
                } else {
                    java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LiLyRecorder")
                }.let { dir ->
                    if (!dir.exists()) dir.mkdirs()
                    dir
                })
                // Locale.US keeps the yyyyMMdd_HHmmss digits ASCII, and shorts mode swaps the
                // edited_ prefix for shorts_edited_.
                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val prefix = if (activity.isShortsMode.value) "shorts_edited_" else "edited_"
                val outputPath = java.io.File(outputDir, "$prefix$timestamp.mp4").absolutePath

                // Export requires a loaded video; a null videoUri throws here.
                val srcUri = activity.videoUri!!
                val videoEffects = mutableListOf<AudioProcessor>()
                when {
                    // Muting wins over volume: when muted every matrix is scaled to zero, and a
                    // volume processor is added only when unmuted and volume is not 1.
                    activity.muted -> {
                        val muteOverlay = l()
                        // Registers a same-count matrix for every channel count from 1 to 6, so
                        // inputs with any of those counts get the gain.
                        for (type in 1..6) {
                            val matrix = m_2.create(type, type).scaleBy(0f)
                            muteOverlay.putChannelMixingMatrix(matrix)
                        }
                        videoEffects.add(muteOverlay)
                    }
                    // E.g. volume 0.5 scales every channel by half.
                    activity.volume != 1f -> {
                        val volumeOverlay = l()
                        for (type in 1..6) {
                            val matrix = m_2.create(type, type).scaleBy(activity.volume)
                            volumeOverlay.putChannelMixingMatrix(matrix)
                        }
                        videoEffects.add(volumeOverlay)
                    }
                }
                // No shared effects when the edit has timed overlay items: each item's effects are built for it.
                val overlayCtrl = activity.getOverlayController()
                val hasCompositeItem = overlayCtrl.items.isNotEmpty()
                // The shared instance is built once with 3. The provider returns it for every
                // media item, and only when it is null does each call build a new Effects with 4.
                val effects = if (hasCompositeItem) null else Effects(videoEffects, VideoEditSimpleActivity.buildEffects(activity, null, 3))
                // Without shared effects, each item's effects are built for it.
                val effectsProvider = { effects ?: Effects(videoEffects, VideoEditSimpleActivity.buildEffects(activity, null, 4)) }
                val activityStart = activity.getTimelineStart()
                val activityEnd = activity.getTimelineEnd()
                val isCutActive = activity.isCutActive()
                // With a cut, the kept parts are the timeline ranges before and after it, and a
                // side is dropped when the cut reaches that edge. E.g. timeline 0–10000 with cut
                // 0–4000 keeps only 4000–10000. A cut covering the whole timeline leaves one item
                // with a null range.
                val mediaItems = if (isCutActive) {
                    val keptBefore = if (activity.cutStartMs > activityStart) SourceRange(activityStart, activity.cutStartMs) else null
                    val keptAfter = if (activity.cutEndMs < activityEnd) SourceRange(activity.cutEndMs, activityEnd) else null
                    listOfNotNull(keptBefore, keptAfter)
                        .map { VideoEditSimpleActivity.buildMediaItem(srcUri, effectsProvider, activityStart, activityEnd, activity, it) }
                        .ifEmpty { listOf(VideoEditSimpleActivity.buildMediaItem(srcUri, effectsProvider, activityStart, activityEnd, activity, null)) }
                } else {
                    // Without a cut, the item is clipped to the timeline only when a trim or cut
                    // is reported; null passes the whole source.
                    val clip: SourceRange? = if (activity.hasTrimOrCut()) SourceRange(activityStart, activityEnd) else null
                    listOf(VideoEditSimpleActivity.buildMediaItem(srcUri, effectsProvider, activityStart, activityEnd, activity, clip))
                }

                // The edited video is the first sequence; music and voice tracks, when built, are
                // added as further sequences.
                val sequences = mutableListOf(EditedMediaItemSequence(mediaItems))
                activity.getMusicController().buildTrack()?.let { sequences.add(it) }
                activity.buildVoiceOverlay()?.let { sequences.add(it) }

                val composition = Composition.Builder(sequences).build()
                val tool = activity.currentTool
                Analytics.logEvent(activity, "export_start", "tool" to "simple_$tool")

                val builder = Transformer.Builder(activity)
                val videoMimeType = MimeTypes.normalizeMimeType("video/avc")
                // Both MIME types are normalized and checked, and a type of the wrong kind throws
                // IllegalArgumentException before the builder is used.
                Preconditions.checkArgument(MimeTypes.isVideo(videoMimeType), "Not a video MIME type: %s", videoMimeType)
                builder.setVideoMimeType(videoMimeType)
                val audioMimeType = MimeTypes.normalizeMimeType("audio/mp4a-latm")
                Preconditions.checkArgument(MimeTypes.isAudio(audioMimeType), "Not an audio MIME type: %s", audioMimeType)
                builder.setAudioMimeType(audioMimeType)
                // The ActivityHolder listener is tied to this output path, and the built
                // transformer is stored on the activity before it starts.
                builder.addListener(ActivityHolder(activity, outputPath, 1))
                builder.build().also { activity.transformer = it }.start(composition, outputPath)
                val exportProgress = a(10, false)
                // Progress runs as a coroutine in the activity's lifecycle scope; its job is kept
                // on the activity.
                activity.exportJob = CoroutineLauncher.launch(
                    activity.lifecycleScope, null, null,
                    ExportProgressTask(activity, exportProgress, null, 29),
                    3
                )

                // Users without ads, or cases where the interstitial cannot show, see the save
                // overlay at once. Otherwise hasPendingExit is set and the ad callbacks take over.
                if (activity.sharedPrefsHelper.isRemoveAds || !Appodeal.canShow(3, "inter_video_edit")) {
                    activity.mBinding.overlayVideoSave.visibility = View.VISIBLE
                } else {
                    activity.hasPendingExit = true
                    Appodeal.setInterstitialCallbacks(ExportInterstitialCallbacks(activity, 1))
                    Appodeal.show(activity, 3, "inter_video_edit")
                }
            }
            1 -> {
                activity.showExitDialog()
            }
            5 -> {
                activity.togglePlayback()
            }
            // Action 2 finishes a running recording, or starts one when RECORD_AUDIO is granted (0
            // is PERMISSION_GRANTED), or else requests that permission.
            2 -> {
                if (activity.isVoiceRecording()) {
                    activity.finishVoiceRecording(true)
                } else {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                        activity.startVoiceRecording()
                    } else {
                        activity.recordAudioPermissionLauncher.launch("android.permission.RECORD_AUDIO")
                    }
                }
            }
            else -> {
                // Any other action, like 5, toggles playback.
                activity.togglePlayback()
            }
        }
    }
}
