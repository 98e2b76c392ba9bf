package app.accountlink

import app.live.stream.TwitchAuthManager
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application

/**
 * The live chat's view model over the Twitch account (its poll results are shown by
 * app/live/dialog2/PollResultFragment), made by the view-model factory (app/di/ServiceProvider2 case 15).
 */
class ChatRepository(application: Application, val twitch: TwitchAuthManager) : AppViewModel(application)
