/*
 * Writes edited text into one half of a pair: case 0 replaces the first string and any other index
 * replaces the second, then the whole list is saved, so ("a","b") with "c" in case 0 becomes
 * ("c","b").
 */
package app.ui

internal class TextFieldUpdater(val items: MutableList<kotlin.Pair<kotlin.String, kotlin.String>>, val index: Int, val owner: DialogHost, val view: android.widget.TextView, val caseIndex: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val text = p1 as String
        when (caseIndex) {
            0 -> {
                items[index] = text to items[index].second
                owner.save(items, view)
            }
            else -> {
                items[index] = items[index].first to text
                owner.save(items, view)
            }
        }
        return Unit
    }
}
