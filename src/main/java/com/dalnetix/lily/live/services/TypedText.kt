package com.dalnetix.lily.live.services

/**
 * Text split into [toCommit], the part to commit now, and [remaining], the part still left over.
 */
data class TypedText(val toCommit: String, val remaining: String) {
    /**
     * Both parts appear verbatim, so an empty part shows as nothing after the equals sign.
     */
    override fun toString(): String = "Typed(toCommit=$toCommit, remaining=$remaining)"
}
