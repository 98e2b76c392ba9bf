package app.di;

/**
 * Posted on the event bus by the screen live screens (activities.screens.*) once their stream
 * is live.
 */
public final class StreamRunningEvent {
}
