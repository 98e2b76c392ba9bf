/*
 * Click listener that runs its action according to a fixed type code: codes 11 and 12 pass the
 * action and the clicked view to other helpers, code 5 runs the action only when it is present,
 * and every other code requires a non-null action.
 */
package app.effects

import android.view.View
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.chartboost.sdk.impl.rd_2
import com.chartboost.sdk.impl.vl

class ActionClickListener2(private val action: (() -> Unit)?, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.type) {
            1 -> {
                ShortsEditorActivity.trimOptions
                this.action!!.invoke()
            }
            5 -> this.action?.invoke()
            6 -> this.action!!.invoke()
            7 -> this.action!!.invoke()
            11 -> rd_2.a(this.action, view)
            12 -> vl.a(this.action, view)
            else -> this.action!!.invoke()
        }
    }
}
