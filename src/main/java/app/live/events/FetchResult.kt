package app.live.events

/** The outcome of one live chat fetch. */
internal sealed interface FetchResult
