/*
 * Merges updates into a state flow by the current state's kind: w0_2 and e1_2 take any new state,
 * k0_2 keeps itself, and i4.d_2 takes a new state only when its a is strictly larger.
 */
package com.appodeal.ads.utils.session

import i4.d1_2
import i4.e1_2
import i4.k0_2
import i4.w0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SessionStateHolder(i: Int) {

    // 1 holds a data store state, any other value an empty set
    val state: MutableStateFlow<Any> = when (i) {
        1 -> MutableStateFlow<Any>(e1_2)
        else -> MutableStateFlow<Any>(emptySet<Any>())
    }

    /**
     * This cast, and the one in updateState, needs i of 1; for any other value the flow holds a
     * set and the cast throws ClassCastException.
     */
    val currentState: d1_2 get() = state.value as d1_2

    fun updateState(newState: d1_2) {
        state.update { current ->
            when (val currentState = current as d1_2) {
                is w0_2, e1_2 -> newState

                is i4.d_2 -> {
                    if (newState.a > currentState.a) {
                        newState
                    } else {
                        currentState
                    }
                }

                is k0_2 -> currentState
            }
        }
    }
}
