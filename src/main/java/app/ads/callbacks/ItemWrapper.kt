package app.ads.callbacks

/** An ad SDK list entry that holds its item; [unwrap] hands the item back (ModeDispatcher's mode 19 maps lists of them). */
interface ItemWrapper {
    fun unwrap(): Any?
}
