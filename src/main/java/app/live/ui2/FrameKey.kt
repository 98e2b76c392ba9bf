/*
 * A ComponentSpec identified only by its kindKey string: two FrameKeys are equal, and hash alike,
 * exactly when their kindKeys are equal.
 */
package app.live.ui2

class FrameKey(val kindKey: String) : ComponentSpec
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is FrameKey) return false
        if (kindKey != other.kindKey) return false

        return true
    }

    override fun hashCode(): Int
    {
        return kindKey.hashCode()
    }

    override fun toString(): String
    {
        return "Frame(kindKey=$kindKey)"
    }
}
