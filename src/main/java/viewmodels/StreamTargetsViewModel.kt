package viewmodels

import app.live.stream.TwitchAuthManager
import app.restream.LiveStreamRepository
import app.streaming.SettingsStore
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application

/**
 * The stream destinations' view model (Twitch and Restream accounts, the saved settings), made by the
 * view-model factory (app/di/ServiceProvider2 case 17).
 */
class StreamTargetsViewModel(
    application: Application,
    val twitch: TwitchAuthManager,
    val restream: LiveStreamRepository,
    val settings: SettingsStore,
) : AppViewModel(application)
