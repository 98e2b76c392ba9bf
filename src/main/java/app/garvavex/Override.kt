/*
 * Holds an optional placement and a hidden flag; by default placement is null and hidden is false.
 */
package app.garvavex

import app.layout.ComponentPlacement

data class Override(
    val placement: ComponentPlacement? = null,
    val hidden: Boolean = false,
)
