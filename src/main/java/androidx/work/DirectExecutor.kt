/*
 * Runs each submitted command at once on the calling thread, with one shared enum instance.
 */
package androidx.work

import java.util.concurrent.Executor

internal enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
    override fun toString() = "DirectExecutor"
}
