package app.live.events

/** An event read from the chat event socket: a chat message, an alert, or one that is ignored. */
internal sealed interface ChatEvent2
