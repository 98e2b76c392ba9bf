/*
 * Drives a subclass through a lock-guarded lifecycle: initialize, then bind, then enable and
 * disable in turn. Each public method checks the current state, runs its subclass hook while
 * holding the same lock, and then advances the state. A call made in the wrong state does nothing.
 * Enable and disable swallow hook failures, while initialize and bind let them propagate and leave
 * the state unchanged.
 */
package io.bidmachine.analytics.internal.lifecycle

import android.content.Context
import java.lang.reflect.InvocationTargetException

abstract class LifecycleController {

    private val lock = Any()
    /**
     * Starts as EMPTY and is only read or written while holding lock, so hooks never run
     * concurrently.
     */
    private var state: State = State.EMPTY

    fun initialize(context: Context) {
        synchronized(lock) {
            if (state == State.EMPTY) {
                onCreate(context)
                state = State.CREATED
            }
        }
    }

    abstract fun onCreate(context: Context)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun onDisable(context: Context)
    fun disable(context: Context) {
        synchronized(lock) {
            if (state == State.ENABLED) {
                // Failures while disabling are ignored; the state still changes.
                runCatching {
                    onDisable(context)
                }
                state = State.DISABLED
            }
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun onEnable(context: Context)
    fun enable(context: Context) {
        synchronized(lock) {
            if (state == State.DISABLED) {
                // Failures while enabling are ignored; the state still changes.
                runCatching {
                    onEnable(context)
                }
                state = State.ENABLED
            }
        }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InvocationTargetException::class)
    abstract fun onBind(target: Any)

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun bind(target: Any) {
        synchronized(lock) {
            // Rebinding is allowed after a disable, but an enabled controller must be disabled
            // before it can be bound again.
            if (state == State.CREATED || state == State.DISABLED) {
                onBind(target)
                state = State.DISABLED
            }
        }
    }

    abstract fun getTag(): String

    enum class State {
        EMPTY,
        CREATED,
        ENABLED,
        DISABLED,
        DESTROYED
    }

    companion object {

    }
}
