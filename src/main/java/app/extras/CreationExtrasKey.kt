package app.extras

/**
 * Key of a typed entry of [CreationExtras]; keys compare by identity.
 */
interface CreationExtrasKey<T>
