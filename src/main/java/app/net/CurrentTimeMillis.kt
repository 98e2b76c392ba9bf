/*
 * Exposes System.currentTimeMillis as a function value that callers invoke.
 */
package app.net

// 当前毫秒时间提供器
internal object CurrentTimeMillis {
    val CURRENT_TIME: () -> Long = System::currentTimeMillis
}
