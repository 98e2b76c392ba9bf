package app.discover3

/** A step of the discover screens that runs on its own (app.discover3.ActionInvoker kind 0 runs it). */
fun interface DiscoverAction {
    fun invoke()
}
