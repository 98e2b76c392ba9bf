// Stand-in for Compose material's Icon under a compiled name, called with an explicit composer (which only
// the Compose compiler can emit): it draws nothing.
package widgets

object IconRenderer {
    fun render(icon: Any?, description: String?, modifier: Any?, tint: Long, composer: Any?, changed: Int, defaults: Int) {}
}
