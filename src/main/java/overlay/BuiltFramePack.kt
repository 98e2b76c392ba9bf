/*
 * Pairs a component instance with a component template and compares the two by value.
 */
package overlay

import app.layout.ComponentInstance
import app.layout.ComponentTemplate

class BuiltFramePack(val instance: ComponentInstance, val template: ComponentTemplate) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuiltFramePack) return false

        if (template != other.template) return false
        if (instance != other.instance) return false

        return true
    }

    /**
     * The hash is 31 times the template hash plus the instance hash, built from the same two
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = template.hashCode()
        result = 31 * result + instance.hashCode()
        return result
    }

    override fun toString(): String {
        return "Built(template=$template, instance=$instance)"
    }
}
