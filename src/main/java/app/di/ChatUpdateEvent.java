package app.di;

/**
 * Posted on the event bus by ads.DispatchRunnable once it has marked the YouTube screen live
 * as no longer streaming.
 */
public final class ChatUpdateEvent {
}
