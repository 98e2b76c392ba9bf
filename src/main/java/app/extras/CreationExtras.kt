package app.extras

/**
 * Collection of typed extras to various APIs in the Android framework.
 */
public abstract class CreationExtras {

    /**
     * Equality and hash depend only on the entries, not on the subclass or the insertion order.
     */
    internal val extras: LinkedHashMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean = other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
