/*
 * Empty marker interface; HiltInjectedComponentFragment casts its generated component to it.
 */
package app.live.ui;

public interface ContentMarker { }
