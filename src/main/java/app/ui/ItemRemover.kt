/*
 * Removes the pair at a fixed position from the shared list, then runs the render function
 * currently held in renderRef and saves the list and label through the dialog host.
 */
package app.ui

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class ItemRemover(
    private val items: MutableList<kotlin.Pair<String, String>>,
    private val position: Int,
    private val renderRef: Ref.ObjectRef<Function0<Unit>>, private val adapter: DialogHost,
    private val label: TextView,) : () -> Unit {
                override fun invoke() {
            items.removeAt(position)

            renderRef.element.invoke()

            adapter.save(items, label)
        }
            }
