/*
 * Identifies a type by its KType when one is present, or else by its KClass. hashCode makes the
 * same choice, so equal values hash alike.
 */
package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class TypeInfo(val type: KClass<*>, val kType: KType?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false

        // A TypeInfo without a kType equals only another TypeInfo without a kType that has the
        // same class.
        if (kType == null) {
            if (other.kType == null) return type == other.type
            else return false
        }
        return kType == other.kType
    }

    override fun hashCode(): Int {
        return kType?.hashCode() ?: type.hashCode()
    }

    override fun toString() = "TypeInfo(${kType ?: type})"

}
