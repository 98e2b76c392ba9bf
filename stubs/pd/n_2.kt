// Stand-in for Ktor's charset helper under its compiled name (internal to the served Ktor): a charset's name.
package pd

import java.nio.charset.Charset

object n_2 {
    @JvmStatic
    fun J(charset: Charset): String = charset.name()
}
