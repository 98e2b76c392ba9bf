package app.effects

import app.layout.ComponentEnv
import app.layout.ComponentField

/**
 * PlaceholderResolver.
 *
 * Placeholder convention:
 *  - Known keys: `@account`, `@platform`, `@avatar`, `@channel_url`, resolved from [ComponentEnv].
 *  - Any other value, including unknown `@`-prefixed keys, is returned unchanged.
 */
object PlaceholderResolver {

    // Strict #RRGGBB or #AARRGGBB pattern
    val HEX_COLOR_PATTERN = Regex("^#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})\$")

    /**
     * Returns the display value for a field, substituting `@`-placeholders
     * with values from [env]. Literal (non-`@`) values are returned unchanged.
     */
    fun resolveValue(f: ComponentField, env: ComponentEnv): String =
        when (val v = f.default) {
            "@account" -> env.account
            "@avatar" -> ""
            "@platform" -> env.platform
            "@channel_url" -> env.channelUrl
            else -> v
        }
}
