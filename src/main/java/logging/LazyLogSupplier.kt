package logging

/**
 * A log message that is only built when the line is written: the ad SDK loggers call [get] once
 * logging is on, so a disabled logger never formats the text.
 */
fun interface LazyLogSupplier {
    fun get(): Any?
}
