/*
 * Implements four callback interfaces for one held object, casting orientationRestoreType on each
 * call to the service type that the callback needs. restoreScope picks MultiStreamService or
 * TwitchService for disconnects, alerts and chat, and LiveServiceHost or TabBarService for menu
 * clicks. Playback callbacks always cast to RecorderService and category calls always cast to
 * TwitchCategorySelector, whatever restoreScope is. If the held object does not match the type a
 * callback casts to, that call throws ClassCastException.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.PlatformServers
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.category.CategoryRepository
import app.category.LiveCategory
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.TwitchCategory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.state.PlaybackListener
import player.state.StreamStatus
import schedule.ScheduleStore
import app.live.stream.TwitchUtils
import app.live.stream.LiveChatSender
import app.tabbar.FoldingItemClickListener

/**
 * Shared adapter; [restoreScope] tells which kind of object [orientationRestoreType] holds.
 */
class ServiceAdapter(
    val orientationRestoreType: Any,
    val restoreScope: Int
) : FoldingItemClickListener, LiveChatSender, PlaybackListener, CategoryRepository {

    /**
     * Always 1, whatever object is held.
     */
    override fun getLimit(): Int {
        return 1
    }

    /**
     * restoreScope 1 forwards the reason as a chat message through MultiStreamService; any other
     * value shows it as an error on TwitchService.
     */
    override fun onDisconnect(reason: String) {
        when (restoreScope) {
            1 -> (orientationRestoreType as MultiStreamService).sendMessage(reason)
            else -> (orientationRestoreType as TwitchService).showError(reason)
        }
    }

    /**
     * Only launches the display on the service's lifecycle scope with the main dispatcher and
     * returns without waiting, so the alert appears after this suspend call ends and does not run
     * once that lifecycle is destroyed.
     */
    override suspend fun onAlert(alert: StreamAlert) {
        when (restoreScope) {
            1 -> {
                val ms = orientationRestoreType as MultiStreamService
                val scope = ms.lifecycleScope
                val dispatcher = Dispatchers.Main
                scope.launch(dispatcher) { ms.showAlert(alert) }
            }
            else -> {
                val ts = orientationRestoreType as TwitchService
                val scope = ts.lifecycleScope
                val dispatcher = Dispatchers.Main
                scope.launch(dispatcher) { ts.showAlert(alert) }
            }
        }
    }

    /**
     * A null message is sent as an empty string rather than skipped.
     */
    override suspend fun sendChatMessage(chatModel: LiveChatModel) {
        when (restoreScope) {
            1 -> (orientationRestoreType as MultiStreamService).sendChatMessage(chatModel.message.orEmpty())
            else -> (orientationRestoreType as TwitchService).sendChatMessage(chatModel.message.orEmpty())
        }
    }

    /**
     * restoreScope is not checked here; the state is handled in a coroutine on the recorder's
     * lifecycle scope, so this returns before it runs.
     */
    override fun onStateChanged(status: StreamStatus) {
        val recorder = orientationRestoreType as RecorderService
        val scope = recorder.lifecycleScope
        scope.launch { recorder.onSessionState(status) }
    }

    /**
     * Any reset stops the recorder's connection in a coroutine on its lifecycle scope.
     */
    override fun onStateReset(counts: StreamStatus) {
        val recorder = orientationRestoreType as RecorderService
        recorder.lifecycleScope.launch { recorder.stopConnection() }
    }

    /**
     * restoreScope 0 handles clicks for a LiveServiceHost and any other value for a TabBarService;
     * an unknown item id does nothing in either branch.
     */
    override fun onMenuItemClick(item: MenuItem) {
        when (restoreScope) {
            0 -> {
                val screen = orientationRestoreType as LiveServiceHost
                val host = screen.menuListener
                when (item.itemId) {
                    // Each button action runs on the host's menuListener first, then the menu is
                    // dismissed.
                    R.id.ftb_menu_mic -> {
                        host.onButton4Click()
                        LiveServiceHost.dismissMenu(screen)
                    }

                    R.id.ftb_menu_start_stop -> {
                        host.onButton2Click()
                        LiveServiceHost.dismissMenu(screen)
                    }

                    R.id.ftb_menu_tool -> {
                        host.onButton5Click()
                        LiveServiceHost.dismissMenu(screen)
                    }

                    R.id.ftb_menu_chat_setting -> {
                        host.onButton3Click()
                        LiveServiceHost.dismissMenu(screen)
                    }

                    // Close reverses that order: the menu is dismissed first, then closeMenu runs
                    // and any active overlay is dismissed.
                    R.id.ftb_menu_close -> {
                        LiveServiceHost.dismissMenu(screen)
                        host.closeMenu()
                        host.overlayState().activeOverlay?.dismiss()
                    }
                }
            }
            else -> {
                val tabService = orientationRestoreType as TabBarService
                when (item.itemId) {
                    R.id.ftb_menu_mic -> tabService.toggleMic()
                    // Start/stop toggles and then always stops the tab bar service.
                    R.id.ftb_menu_start_stop -> {
                        tabService.toggleStartStop()
                        tabService.stop()
                    }
                    R.id.ftb_menu_chat_setting -> {
                        tabService.showSettings()
                        val session = tabService.session
                        // The settings item stops the service only when a session exists and is
                        // not live; with no session the service keeps running.
                        if (session != null && !session.status.isLive) {
                            tabService.stop()
                        }
                    }
                    R.id.ftb_menu_close -> tabService.stop()
                }
            }
        }
    }

    /**
     * Searches with the selector's credentials and maps each result to a LiveCategory, keeping the
     * order of the results.
     */
    override suspend fun searchCategories(query: String): List<LiveCategory> {
        val selector = orientationRestoreType as TwitchCategorySelector
        return ScheduleStore.searchCategories(selector.credentials(), query).map {
            LiveCategory(it.id, it.name, it.boxArtUrl)
        }
    }

    override suspend fun fetchTopCategories(): List<LiveCategory> {
        val selector = orientationRestoreType as TwitchCategorySelector
        val authProvider = selector::credentials
        val settings = selector.streamType
        val categories: List<TwitchCategory>
        // With no saved category names the top 20 games are fetched; otherwise the saved names are
        // looked up through the Helix games endpoint.
        if (settings.categoryNames.isEmpty()) {
            categories = ScheduleStore.fetchCategories(
                authProvider(),
                "${PlatformServers.twitchApiServer}/helix/games/top",
                mapOf("first" to "20")
            )
        } else {
            val auth = authProvider()
            val names = settings.categoryNames
            if (names.isEmpty()) {
                categories = emptyList()
            } else {
                // Matching below ignores case, so a saved "chess" picks up a result named "Chess";
                // a failed or throwing request leaves every saved name unmatched and an empty
                // list.
                val found: List<TwitchCategory> = try {
                    val builder = HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/games")
                    builder.addAllHeaders(
                        mapOf(
                            "Client-ID" to auth.clientId,
                            "Authorization" to "Bearer " + auth.accessToken,
                            "Content-Type" to "application/json"
                        )
                    )
                    // The name parameter is added once per saved name, so one request covers them
                    // all, e.g. ?name=Chess&name=Art.
                    for (name in names) {
                        builder.addQuery("name", name)
                    }
                    val request = HttpClient2(builder)
                    // A GET, HttpClient2's default (Helix's games look-up takes no other).
                    val response = request.execute()
                    if (response.isSuccess) {
                        val body = response.data
                        // HttpClient2 reads the body as a JSON object; the parser takes its text.
                        TwitchUtils.parseCategories(body?.toString())
                    } else {
                        emptyList()
                    }
                } catch (e: Exception) {
                    // Any exception is reported to Crashlytics and treated like a failed response.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    emptyList()
                }
                // Keep the saved order; names without a match are skipped.
                categories = names.mapNotNull { name ->
                    found.firstOrNull { it.name.equals(name, ignoreCase = true) }
                }
            }
        }
        // Both branches end here, each category becoming a LiveCategory with its id, name and box
        // art URL.
        return categories.map {
            LiveCategory(it.id, it.name, it.boxArtUrl)
        }
    }
}
