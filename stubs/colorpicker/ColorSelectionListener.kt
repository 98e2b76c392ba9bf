// Stand-in for a colour picker library's listener (the library is not served): the picked colour's index and hex.
package colorpicker

interface ColorSelectionListener {
    fun onColorChanged(index: Int, colorHex: String)
}
