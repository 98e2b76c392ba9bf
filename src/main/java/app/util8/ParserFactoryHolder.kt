package app.util8

/**
 * The role of the R8-merged ErrorReporter.kt that the start-up (app.di.StartupTask) uses: the networking library's
 * parser factory it sets once (a Jackson one); the merged file's gsonFactory and parserFactory() read and write this one.
 */
object ErrorReporter {
    @Volatile
    @JvmField
    var gsonFactory: cj.h_2? = null
}
