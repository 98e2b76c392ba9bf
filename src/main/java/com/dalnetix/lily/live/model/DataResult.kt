package com.dalnetix.lily.live.model

/**
 * Outcome of a repository or API call: the value it produced, or the error it failed with
 * (a message and the exception behind it, either may be missing); Running while it is under way.
 */
sealed class DataResult<out T> {

    data class Success<out T>(val value: T) : DataResult<T>()

    data class Error @JvmOverloads constructor(
        val message: String? = null,
        val exception: Throwable? = null,
    ) : DataResult<Nothing>()

    object Running : DataResult<Nothing>()
}
