/*
 * A ComponentSpec compared, hashed and copied by its kitId string alone.
 */
package app.live.ui2

data class Kit(val kitId: String) : ComponentSpec
