/*
 * Holds one named boolean value; as a data class, equality, hashing and copy use both fields.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
