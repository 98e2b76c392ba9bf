package app.async

import app.binding.SummaryBinding

/**
 * The Facebook videos tab's state slot (login, empty and error panels of fragment_facebook_video's
 * layoutState): its [binding] and what its buttons ask the tab for ([onAction]).
 */
class FacebookTabStates(val binding: SummaryBinding, val onAction: (Action) -> Unit) {

    /** What a state panel's button asks for. */
    enum class Action {
        RETRY,
        CHOOSE_ACCOUNT,
    }
}
