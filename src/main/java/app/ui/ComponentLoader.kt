/*
 * Runs as a suspend task on a coroutine scope for the camera overlay controller, doing one of
 * three loads chosen by variant. Variant 0 reads the saved stage from the live_components
 * preferences. Variant 1 loads the channel avatar bitmap from disk. Any other variant builds
 * display labels for the current overlay entries and marks locked premium ones with a crown.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import com.dalnetix.lily.live.R
import components.ComponentLabels
import components.KeyMapper
import app.scene.SessionPredicate
import app.scene.SessionTitles
import entries.ComponentEntry
import entries.EntrySelection
import entries.FrameEntry
import entries.OverlayEntry
import entries.SessionEntry
import entries.WatermarkEntry
import frames.FrameType
import java.io.File
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope

class ComponentLoader(private val viewModel: CameraOverlayController, private val variant: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> {
                val context = viewModel.activity.applicationContext
                val prefs = context.getSharedPreferences("live_components", Context.MODE_PRIVATE)
                val dir = File(context.filesDir, "live_components")
                val persisted = prefs.getString("last_stage_v1", null)
                // The stored last_stage_v1 string, or null when none was saved, goes to c_2.o
                // together with a KnownPredicate and a KeyMapper, and that call's result is
                // returned.
                com.bumptech.glide.c_2.o(persisted, KnownPredicate(viewModel, 7), KeyMapper(1))
            }
            1 -> {
                // Yields null when the avatar file is missing or not a regular file, or when
                // decoding throws; runCatching keeps a bad file from failing the task.
                val store = viewModel.store

                (File(store.directory, "channel_avatar.png").takeIf { it.isFile }?.let { runCatching {
                    BitmapFactory.decodeFile(it.absolutePath)
                } }?.getOrNull())
            }
            else -> {
                val activity = viewModel.activity
                val controller = viewModel.controller
                val selection = EntrySelection(activity)
                // With no current selection the result is an empty list, and sessions and
                // preferences are never read.
                if (selection.current().isEmpty()) {
                    emptyList<String>()
                } else {
                    val (handle, mirrored) = selection.current().handle to selection.current().mirrored
                    val lastSession = io.sentry.hints.k_2.k(
                        controller.sessionPrefs().preferences.getString("last_session_v1", null),
                        SessionPredicate(controller, 4)
                    ).a
                    // Last session id, paired with whether its crown badge applies.
                    val lastUsed = lastSession?.let { id ->
                        controller.sessions().find(id)?.let { id to (it.isPro && !controller.isPremium()) }
                    }
                    val context = activity.applicationContext
                    val prefs = context.getSharedPreferences("live_components", Context.MODE_PRIVATE)
                    val dir = File(context.filesDir, "live_components")
                    val persisted = prefs.getString("last_stage_v1", null)
                    val initialStage = com.bumptech.glide.c_2.o(persisted, KnownPredicate(viewModel, 8), KeyMapper(1))
                    val lastSessionId = lastUsed?.first
                    // frameKey stays null unless the handle names a known FrameType that the
                    // controller reports as available; a handle that matches no FrameType leaves
                    // it null.
                    var frameKey: String? = null
                    if (handle != null) {
                        val type = FrameType.fromKey(handle)
                        if (type != null && viewModel.isFrameAvailable(type)) {
                            frameKey = handle
                        }
                    }
                    // The session id, frame key, mirror flag and initial stage go into e70.d_2.i,
                    // and each resulting entry maps to one label in the same order.
                    @Suppress("UNCHECKED_CAST")
                    (e70.d_2.i(lastSessionId, frameKey, mirrored, initialStage, KeyMapper(12)) as Iterable<OverlayEntry>).map { entry ->
                        val registry = viewModel.registry
                        val key = when (entry) {
                            is SessionEntry -> controller.sessions().find(entry.id)
                                ?.let { SessionTitles.titleFor(controller.context, it) }
                                ?: entry.id
                            is FrameEntry -> FrameType.fromKey(entry.key)
                                ?.let { activity.getString(Overlays.frameInfo(it).titleRes) }
                                ?: activity.getString(R.string.live_frame_title)
                            WatermarkEntry -> FrameType.WATERMARK
                                .let { activity.getString(Overlays.frameInfo(it).titleRes) }
                                ?: activity.getString(R.string.live_frame_title)
                            is ComponentEntry -> if (StringsKt.k0('.', entry.id, entry.id) == "effect") {
                                ComponentLabels.effectLabel(activity, entry.id)
                            } else {
                                registry.catalog().find(entry.id)?.let { ComponentLabels.entryLabel(activity, it) }
                                    ?: ComponentLabels.prefixLabel(activity, StringsKt.k0('.', entry.id, entry.id))
                            }
                        }
                        // A crown marks premium entries the user has not unlocked.
                        val isPro = when (entry) {
                            is SessionEntry -> lastUsed != null && lastUsed.second
                            is FrameEntry -> {
                                val type = FrameType.fromKey(entry.key)
                                // A frame is marked only when its key parses to a pro FrameType
                                // and the user is not premium; the watermark is never marked.
                                type != null && type.isPro && !viewModel.isPremium()
                            }
                            WatermarkEntry -> false
                            is ComponentEntry -> !viewModel.isPremium() &&
                                registry.catalog().items().any { it.id == entry.id && it.isPro }
                        }
                        // For example, a pro frame titled Neon, shown to a non-premium user,
                        // becomes "👑 Neon".
                        if (isPro) "👑 $key" else key
                    }
                }
            }
        }
    }
}
