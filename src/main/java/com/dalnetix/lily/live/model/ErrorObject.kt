package com.dalnetix.lily.live.model

/** The error body of a failed API call: its message. */
data class ErrorObject(val message: String? = null)
