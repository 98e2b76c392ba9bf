package app.imaging

/** Kotlin's suspend function of no argument, under the name R8 gave it (callers invoke it and take its result). */
typealias SuspendFunction = suspend () -> Any?
