package app.accountlink

import app.live.stream.TwitchAuthManager
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application

/**
 * The Twitch videos tab's view model (clips and past broadcasts of the signed-in channel), made by
 * the view-model factory (app/di/ServiceProvider2 case 14). Its list state comes in with the tab
 * (app/live/ui/TwitchTabFragment) and its clip actions.
 */
class VodsViewModel(application: Application, val twitch: TwitchAuthManager) : AppViewModel(application)
