package com.dalnetix.lily.live.activities.garvavex

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.appodeal.ads.w2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2
import common.BoundClickListener
import garvavex.MetaCallbacks
import garvavex.PlatformMetaSection
import garvavex.PreviewRenderTask
import garvavex.TwitchRepositoryCallbacks
import app.kick.KickCategoryPicker
import app.kick.KickStreamType
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.YoutubeStreamKind
import java.io.File

// The parts of GarvaVexSetupActivity whose pieces wait in other parts, as the screen had them: the platform meta sheet
// (app.garvavex.MetaSheetController = PlatformMetaSection, with P8's TwitchCategorySelector/YoutubeTagEditor and a Kick
// editor written nowhere), the
// preview's render (PreviewRenderTask = app.garvavex.LiveSetupPreviewCoroutine over GameSnapshotRenderer). Each is called
// from the screen (initViews, startLiveIfReady, resizePreview, onDestroy) when it comes in, with the screen fields they read:
// platformMetaLazy (GarvaVexSetupFactory case 9)
// and the renderer (themeLazy, factory case 3).

/** From initViews, in place of its hidden meta card. */
fun GarvaVexSetupActivity.bindPlatformMeta() {
        val meta = platformMetaLazy.value as PlatformMetaSection
        val metaActivity = meta.activity
        val summary = meta.summary
        val metaBinding = meta.binding
        meta.container.visibility = if (meta.isSupported()) View.VISIBLE else View.GONE
        if (meta.isSupported()) {
            when (meta.platform) {
                "YOUTUBE_SERVER" -> {
                    metaBinding.youtubeMeta.root.visibility = View.VISIBLE
                    val youtubeEditor = YoutubeTagEditor(metaBinding.youtubeMeta, YoutubeStreamKind.GAME)
                    youtubeEditor.bindSummary(summary, MetaCallbacks(meta, 0))
                    youtubeEditor.load()
                    meta.youtubeEditor = youtubeEditor
                }

                "KICK_SERVER" -> {
                    metaBinding.twitchMeta.root.visibility = View.VISIBLE
                    val kickRepository = meta.kickRepositoryProvider.invoke()
                    val kickEditor = KickCategoryPicker(
                        metaBinding.twitchMeta,
                        metaActivity.lifecycleScope,
                        KickStreamType.GAME,
                        kickRepository,
                        w2_2(meta, 24)
                    )
                    meta.kickEditor = kickEditor
                    kickEditor.tagsController.bindSummary(summary, MetaCallbacks(meta, 1))
                    kickEditor.tagsController.initialize()
                    // For Kick the repository is used once more in a launched job after the editor
                    // loads. The job is tied to the activity's lifecycle, so it stops when the
                    // activity is destroyed.
                    metaActivity.lifecycleScope.launch(
                        block = m_2(kickRepository, kickEditor, meta, null, 17) as suspend CoroutineScope.() -> Unit
                    )
                }

                "TWITCH_SERVER" -> {
                    metaBinding.twitchMeta.root.visibility = View.VISIBLE
                    val twitchRepository = meta.twitchRepositoryProvider.invoke()
                    val twitchEditor = TwitchCategorySelector(
                        metaBinding.twitchMeta,
                        metaActivity.lifecycleScope,
                        StreamType.GAME,
                        TwitchRepositoryCallbacks(twitchRepository, 0)
                    )
                    twitchEditor.editor.bindSummary(summary, MetaCallbacks(meta, 2))
                    twitchEditor.editor.load()
                    meta.twitchEditor = twitchEditor
                }
            }
            // The shared summary view is restyled here to match this screen: no background, no
            // side padding, and this screen's colors.
            summary.summaryLayout.background = null
            val summaryLayout = summary.summaryLayout
            summaryLayout.setPadding(0, summaryLayout.paddingTop, 0, summaryLayout.paddingBottom)
            val categoryText = summary.categoryText
            categoryText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_ink))
            summary.detailText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_ink2))
            val changeText = summary.changeText
            changeText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_accent))
            changeText.setText(R.string.game_live_setup_change)
            categoryText.textSize = 15.0f
            summary.innerLayout.setBackgroundColor(0)
            metaBinding.metaEdit.setOnClickListener(BoundClickListener(meta, 22))
        }

}

/** From startLiveIfReady, after the audio input is saved. */
fun GarvaVexSetupActivity.saveMetaEditors() {
        val meta = platformMetaLazy.value as PlatformMetaSection
        meta.twitchEditor?.let { twitchEditor ->
            val core = twitchEditor.editor
            val category = core.category
            // A "none" category is saved as null, so no category is stored.
            core.tagStore.saveCategory(core.key, if (category == null || category.isNone()) null else category)
        }
        meta.kickEditor?.let { kickEditor ->
            val core = kickEditor.editor
            val category = core.category
            core.tagStore.saveCategory(core.key, if (category == null || category.isNone()) null else category)
        }
        meta.youtubeEditor?.save()

}

/** Replaces startLiveIfReady's `metaReady = false`. */
fun GarvaVexSetupActivity.metaReady(): Boolean {
    val metaSection = platformMetaLazy.value as PlatformMetaSection
    // Meta counts as ready only if the platform has a meta section and, for Kick, the category
    // was confirmed.
    return metaSection.isSupported() && (metaSection.kickEditor == null || metaSection.kickConfirmed)
}

fun GarvaVexSetupActivity.renderPreview() {
    val layoutHeight = binding.previewImageContainer.layoutParams.height
    // No preview is rendered until resizePreview has given the container a positive height.
    val boxHeight = if (layoutHeight <= 0) null else layoutHeight
    if (boxHeight != null) {
        val scene = selectedScene()
        // The preview renders at 640×360 in landscape and 360×640 in portrait. Aspect is the
        // screen's long side over its short side, for example 2400/1080 ≈ 2.22, and the short
        // side is clamped to at least 1 to avoid dividing by zero.
        val (width, height) = if (look.landscape) 640 to 360 else 360 to 640
        val frame = Frame.fromId(look.frameId)
        val overlay = look.overlay
        val displayMetrics = resources.displayMetrics
        val longSide = max(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat()
        val shortSide = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val aspect = longSide / (if (shortSide < 1) 1 else shortSide)
        // A previous render still running is cancelled so an older result cannot overwrite a
        // newer one.
        previewJob?.cancel(null)
        previewJob = lifecycleScope.launch(
            block = PreviewRenderTask(boxHeight, this, scene, width, height, frame, overlay, aspect, null)
                as suspend CoroutineScope.() -> Unit
        )
    }
}


/** From onDestroy. */
fun GarvaVexSetupActivity.dismissMetaSheet() {
        if (::look.isInitialized) {
            val meta = platformMetaLazy.value as PlatformMetaSection
            meta.dialog?.dismiss()
            meta.dialog = null
        }
}
