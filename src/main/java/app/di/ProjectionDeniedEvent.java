package app.di;

/**
 * Posted on the event bus by the screen live screens (activities.screens.*) when the user
 * refuses the screen-capture request.
 */
public final class ProjectionDeniedEvent {
}
