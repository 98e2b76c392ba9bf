/*
 * Carries the resolution label, such as "720p", shown in the binder's ok chip.
 */
package app.background

data class LabelOk(val label: String) {
    override fun toString(): String = "Ok(label=$label)"
}
