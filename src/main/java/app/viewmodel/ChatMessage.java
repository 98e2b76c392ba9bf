package app.viewmodel;

/**
 * An interface of the DI graph that app.di.BaseModule implements. It has no members.
 */
public interface ChatMessage {
}
