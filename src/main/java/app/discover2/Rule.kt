package app.discover2

import androidx.annotation.StringRes

/**
 * One explainer line: an icon, a string resource and the arguments for it.
 */
data class Rule(val icon: String, @StringRes val text: Int, val args: List<Any>) {
    /**
     * Lets callers leave out args for strings without format arguments.
     */
    constructor(icon: String, text: Int) : this(icon, text, emptyList())
}
