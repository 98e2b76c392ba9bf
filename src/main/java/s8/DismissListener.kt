package s8

/** Told when the sheet or dialog it was handed to has gone (the shorts library reloads its list). */
interface DismissListener {
    fun onDismissed()
}
