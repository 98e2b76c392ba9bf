package app.di;

/**
 * Posted on the event bus by the screen live screens (activities.screens.*) when their stream
 * starts connecting; the screen stream service also takes it through its onEvent.
 */
public final class StreamStartingEvent {
}
