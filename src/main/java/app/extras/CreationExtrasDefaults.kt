package app.extras

/** Shared [CreationExtras] values. */
object CreationExtrasDefaults {
    /** Extras with no entries. */
    @JvmField
    val empty: CreationExtras = object : CreationExtras() {}
}
