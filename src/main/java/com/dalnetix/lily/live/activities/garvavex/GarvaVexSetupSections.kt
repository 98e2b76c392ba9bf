package com.dalnetix.lily.live.activities.garvavex

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account.KickRepository
import app.category.CategoryTagsController
import app.garvavex.ActionFunction
import app.garvavex.LiveSetupPreviewCoroutine
import app.garvavex.MetaSheetController
import app.garvavex.TwitchRequestFactory
import app.graphics.blend.ToastHelper.showToast
import app.kick.ApiResult
import app.kick.BroadcastInfo
import app.kick.KickCategoryPicker
import app.kick.KickStreamType
import app.kick.NetworkFailure
import app.kick.NotSignedIn
import app.kick.RateLimited
import app.kick.Success
import app.live.stream.KickChannelLoader
import app.live.stream.TwitchAuthManager
import app.streaming.ContentType
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The platform meta sheet (app.garvavex.MetaSheetController, GarvaVexSetupFactory case 9) with the Twitch and YouTube
// editors and the Kick picker, and the preview's render (app.garvavex.LiveSetupPreviewCoroutine over themeLazy), called
// from initViews, startLiveIfReady, resizePreview and onDestroy.

/** From initViews: the meta card shows the platform's category/tags summary; a tap opens the sheet. */
fun GarvaVexSetupActivity.bindPlatformMeta() {
    val meta = platformMetaLazy.value
    val supported = meta.supportsMeta()
    meta.card.visibility = if (supported) View.VISIBLE else View.GONE
    if (!supported) return
    val sheet = meta.binding
    when (meta.platform) {
        "YOUTUBE_SERVER" -> {
            sheet.twitchMeta.root.visibility = View.GONE
            sheet.youtubeMeta.root.visibility = View.VISIBLE
            val editor = YoutubeTagEditor(sheet.youtubeMeta, ContentType.GAME)
            editor.bindSummary(meta.summary) { ActionFunction(meta, 0).invoke() }
            editor.loadState()
            meta.youtubeTags = editor
        }

        "KICK_SERVER" -> {
            val repository = meta.kick() as KickRepository
            val picker = KickCategoryPicker(sheet.twitchMeta, lifecycleScope, KickStreamType.GAME, repository, ::showKickError)
            picker.tagsController.bindSummary(meta.summary) { ActionFunction(meta, 1).invoke() }
            picker.tagsController.initialize()
            meta.kickSelector = picker
            // The channel's current category and tags fill the picker once they load.
            lifecycleScope.launch {
                val info = (repository.loadChannel(KickChannelLoader(repository, 1)) as? Success<*>)?.value as BroadcastInfo?
                if (info != null) picker.applyChannel(info)
            }
        }

        else -> {
            val auth = TwitchRequestFactory(0, meta.twitch() as TwitchAuthManager)
            val selector = TwitchCategorySelector(sheet.twitchMeta, lifecycleScope, StreamType.GAME, auth)
            selector.selector.bindSummary(meta.summary) { ActionFunction(meta, 2).invoke() }
            selector.selector.initialize()
            meta.twitchSelector = selector
        }
    }
}

/** The Kick picker's search errors, as the Kick camera screen words them. */
fun GarvaVexSetupActivity.showKickError(result: ApiResult) {
    val message = when (result) {
        is NotSignedIn -> R.string.kick_relogin_needed
        is RateLimited -> R.string.kick_rate_limited
        is NetworkFailure -> R.string.check_network
        else -> return
    }
    showToast(this, getString(message))
}

/** From startLiveIfReady, after the audio input is saved: the picked category and tags are kept for the live. */
fun GarvaVexSetupActivity.saveMetaEditors() {
    val meta = platformMetaLazy.value
    meta.twitchSelector?.let { saveCategory(it.selector) }
    meta.kickSelector?.let { saveCategory(it.tagsController) }
    meta.youtubeTags?.saveTags()
}

fun saveCategory(controller: CategoryTagsController) {
    val category = controller.selectedCategory ?: return
    controller.prefs.saveTagSelection(controller.selectedTags, category)
}

/** Whether the live takes the category and tags picked in the meta sheet (SetupData.metaPicked). */
fun GarvaVexSetupActivity.metaReady(): Boolean {
    val meta = platformMetaLazy.value
    return meta.supportsMeta() && meta.metaPicked
}

/** From onDestroy. */
fun GarvaVexSetupActivity.dismissMetaSheet() {
    if (platformMetaLazy.isInitialized()) {
        val meta = platformMetaLazy.value
        meta.sheet?.dismiss()
        meta.sheet = null
    }
}
