// Stand-in for a colour picker library's listener (com.github.dhaval2404:colorpicker, not served): the picked colour
// and its hex code.
package colorpicker

interface ColorPickListener {
    fun onColorPicked(color: Int, colorHex: String)
}
