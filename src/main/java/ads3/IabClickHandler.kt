/*
 * Handles the outcome of opening a URL: on success it reports a click and forwards the result
 * through the ClickForwarder's target, then signals finish.
 */
package ads3

import app.util3.SafeConsumer
import app.util3.UrlOpenResult

import callbacks.ClickCallback

import clickpoint.IabClickCallback

import clicks.ClickForwarder

class IabClickHandler(
    private val callback: ClickCallback,
    private val iabClickCallback: IabClickCallback,
) : SafeConsumer<UrlOpenResult> {
    /**
     * A null input counts as a failed open.
     */
    override fun consume(input: UrlOpenResult?) {
        val iabClick = iabClickCallback
        if (input?.success == true) {
            iabClick.onClick()
            (callback as ClickForwarder).target.processClicked(input)
        }

        // Runs whether or not the open succeeded.
        iabClick.onFinish()
    }
}
