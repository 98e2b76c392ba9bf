// Stand-in for the colour picker library's palette cell holder (com.github.dhaval2404:colorpicker, not served): its
// adapter's colours (hex codes), the default colour and the pick listener (app.ui.adapters.ActionClickListener kind 5).
package colors

class ColorPalette(@JvmField val options: Options) {
    class Options(@JvmField val colors: Any?, @JvmField val defaultColor: Any?, @JvmField val listener: Any?)
}
