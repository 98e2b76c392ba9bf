package app.audiolive;

/**
 * One of the entry-point interfaces of the DI graph: app.di.AppGraph (the activity component)
 * implements it; the screens' injectors cast the component to it. It has no members.
 */
public interface CancelableTask {
}
