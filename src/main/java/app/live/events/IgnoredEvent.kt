package app.live.events

/** An event type or notice the chat does not show. */
internal object IgnoredEvent : ChatEvent2
