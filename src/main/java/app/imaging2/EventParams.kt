/*
 * Collects image constraints in a public list, kept in insertion order.
 */
package app.imaging2

class EventParams {
    @JvmField
    val constraints = ArrayList<ImageConstraint>()

    fun addConstraint(constraint: ImageConstraint) {
        constraints.add(constraint)
    }
}
