package app

/**
 * A function handed on as a Runnable (an executor's or a Handler's); [flag] is the kind its maker gives it,
 * every kind runs the function the same way.
 */
class FunctionWrapper(
    private val function: () -> Any?,
    private val flag: Int
) : Runnable {
    override fun run() {
        function()
    }
}
