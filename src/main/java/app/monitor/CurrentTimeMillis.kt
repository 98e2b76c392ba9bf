/*
 * Supplies wall-clock milliseconds as a function reference for callers to invoke.
 */
package app.monitor

internal val forCurrentTimeMillis: () -> Long = System::currentTimeMillis
