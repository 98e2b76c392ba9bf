/*
 * Pairs a built ComponentTemplate with a mutable warnings list, as a Dimensioned result.
 */
package app.layout

data class TemplateOk(
    val template: ComponentTemplate,
    val warnings: ArrayList<Any>,
) : Dimensioned {
    override fun toString(): String = "Ok(template=$template, warnings=$warnings)"
}
