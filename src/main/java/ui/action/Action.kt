/*
 * Holds an action's type, title, data string and optional bitmap, with equality, hashing and
 * printing overridden over the first three.
 */
package ui.action

import android.graphics.Bitmap

/**
 * The bitmap takes no part in equality, hashing or the string form.
 */
data class Action(
    val type: ComponentEntryPoint,
    val title: String,
    val data: String,
    val bitmap: Bitmap?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Action) {
            return false
        }
        return type == other.type && title == other.title && data == other.data
    }

    override fun hashCode(): Int {
        // Combines the same three fields equals compares, as (type * 31 + title) * 31 + data, so
        // equal actions always hash alike.
        return (type.hashCode() * 31 + title.hashCode()) * 31 + data.hashCode()
    }

    override fun toString(): String {
        return "Action(type=$type, title=$title, data=$data)"
    }
}
