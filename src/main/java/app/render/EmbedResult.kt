package app.render

/** What the Facebook player shows: an embed URL, a native stream, or its loading state. */
interface EmbedResult
