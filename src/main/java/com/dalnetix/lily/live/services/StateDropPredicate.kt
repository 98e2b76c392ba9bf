package com.dalnetix.lily.live.services

/**
 * The test of a dropWhile over appstate.AppStateStore.activityState, chosen by kind: kind 2 drops the
 * states equal to value (the services skip the background states before the first screen starts).
 */
class StateDropPredicate(private val kind: Int, private val value: Int) : suspend (Int) -> Boolean {
    override suspend fun invoke(state: Int): Boolean = when (kind) {
        2 -> state == value
        else -> false
    }
}
