package chat

/**
 * What takes a live chat's messages; app.live.callbacks.StreamCallbacks is one (its message-key role is
 * app.live.summary.ChatMessageKeys). No caller asks more of it than the type.
 */
interface ChatListener
