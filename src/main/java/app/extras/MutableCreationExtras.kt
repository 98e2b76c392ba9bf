package app.extras

/**
 * Mutable version of [CreationExtras].
 *
 * It can be used to create new instances of [CreationExtras] by passing [CreationExtras]
 * with custom elements to a [MutableCreationExtras] object using [set].
 *
 * @constructor Creates a new instance of [MutableCreationExtras].
 * @param initialExtras The initial set of extras to be included in this [MutableCreationExtras].
 */
public class MutableCreationExtras(initialExtras: CreationExtras = CreationExtrasDefaults.empty) : CreationExtras() {

    /**
     * Returns the element associated with the given [key].
     *
     * @param key The key for the desired element.
     * @return The element associated with the given [key], or `null` if no element is present.
     */
    public operator fun <T> get(key: CreationExtrasKey<T>): T? = extras[key] as T?

    /**
     * Associates the given [value] with the specified [key].
     *
     * @param key The key to associate with the [value].
     * @param value The value to be associated with the [key].
     */
    public operator fun <T> set(key: CreationExtrasKey<T>, value: T) {
        // A null value is stored as an entry, so get returns null both for it and for an absent
        // key.
        extras[key] = value
    }

    /**
     * Copies the entries into a separate map: later changes to either map do not affect the other,
     * but the values are shared.
     */
    init {
        extras.putAll(initialExtras.extras)
    }
}
