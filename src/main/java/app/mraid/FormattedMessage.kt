/*
 * Wraps a format string and its arguments as a message producer, so the formatting runs only when
 * a logger invokes it. All three kind branches do the same thing: a null format becomes an empty
 * string, and the argument array is copied before being passed to StringHelpers.formatWithArgs
 * along with its size.
 */
package app.mraid

import app.ui6.StringHelpers

class FormattedMessage(
    private val kind: Int,
    private val format: String?,
    private val args: Array<Any?>
) : () -> String {

    override fun invoke(): String {
        when (kind) {
            0 -> {
                val formatArg = format ?: ""
                // The formatter receives its own copy of the array, so it never touches the array
                // this object holds.
                val argsCopy = args.copyOf()
                return StringHelpers.formatWithArgs(
                    formatArg,
                    "format(format, *args)",
                    argsCopy.size,
                    argsCopy
                )
            }
            1 -> {
                val formatArg = format ?: ""
                val argsCopy = args.copyOf()
                return StringHelpers.formatWithArgs(
                    formatArg,
                    "format(format, *args)",
                    argsCopy.size,
                    argsCopy
                )
            }
            else -> { // 2
                val formatArg = format ?: ""
                val argsCopy = args.copyOf()
                return StringHelpers.formatWithArgs(
                    formatArg,
                    "format(format, *args)",
                    argsCopy.size,
                    argsCopy
                )
            }
        }
    }
}
