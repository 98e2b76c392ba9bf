/*
 * Wraps a string so keys compare and hash by its text.
 */
package app.runtime

internal data class OpaqueKey(val key: String)
