// Stand-in for one of the Moloco ad SDK's viewability checks under its compiled name (an ad service that can't be
// had): a test the creative's view must pass to count as visible.
package l20

import android.view.View

fun interface a {
    fun a(view: View): Boolean
}
