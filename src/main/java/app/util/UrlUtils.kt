package app.util

import java.net.URLDecoder

object UrlUtils {
    /** The name=value pairs of a query or fragment ("a=1&b=x%20y"), decoded; a later name wins. */
    @JvmStatic
    fun parseQuery(query: String): Map<String, String> =
        query.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val eq = pair.indexOf('=')
            val name = if (eq >= 0) pair.substring(0, eq) else pair
            val value = if (eq >= 0) pair.substring(eq + 1) else ""
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
