package app.discover

/**
 * What reading a platform's channels gave: [LoadSuccess], [FailedResult] (HTTP code), [LoadIdle] or [LoadUnsupported].
 * Not sealed: FailedResult is a Java class, which javac lets into no sealed Kotlin type.
 */
interface LoadResult<out T>

data class LoadSuccess<out T>(val value: T) : LoadResult<T>

/** Nothing was read: the platform needs its sign-in first. */
object LoadIdle : LoadResult<Nothing>

/** The platform or channel can't be read this way. */
object LoadUnsupported : LoadResult<Nothing>
