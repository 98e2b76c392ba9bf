package app.elements

import app.callbacks2.ListItem
import app.callbacks2.Qr
import app.callbacks2.Sticker
import app.callbacks2.Text

/** The video editor's tool id ("text", "sticker", "qr") of a timed overlay's content. */
object ElementTypes {
    @JvmStatic
    fun getElementTypeName(content: ListItem): String = when (content) {
        is Text -> "text"
        is Qr -> "qr"
        is Sticker -> "sticker"
        else -> ""
    }
}
