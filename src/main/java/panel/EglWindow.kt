package panel

import app.binding.StatusRowBinding
import callback.CallbackAdapter

/**
 * The Twitch end card's side panel (the end screen's selmeRelPanel card: its rows, VOD note and links), made by the
 * card with its actions; nothing in the card fills or opens it.
 */
internal class EglWindow(val card: StatusRowBinding, val actions: CallbackAdapter)
