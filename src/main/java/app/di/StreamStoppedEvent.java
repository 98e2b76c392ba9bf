package app.di;

/**
 * Posted on the event bus by the screen live screens (activities.screens.*) and the screen
 * stream's dialogs when the stream stops or fails to start.
 */
public final class StreamStoppedEvent {
}
