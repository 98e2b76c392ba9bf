/*
 * List item with fixed id 2 wrapping a platform model. Equality, hash and text all delegate to
 * that model, so items with equal models compare equal.
 */
package app.home

import com.dalnetix.lily.live.model.PlatformModel

class PlatformDataItem(
    val platform: PlatformModel
) : ListItem {
    override val itemId: Int
        get() = 2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformDataItem) return false

        if (platform != other.platform) return false

        return true
    }

    override fun hashCode(): Int = platform.hashCode()

    override fun toString(): String = "DataItem(platform=$platform)"
}
