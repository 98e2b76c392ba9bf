/*
 * Runs one lifecycle call on an ad element by kind: 0 starts it, 1 updates it, and any other value
 * finishes it.
 */
package app.melvibex

import app.util3.SafeRunnable
import ads.AdElement

class AdElementAction(
        val adElement: AdElement,
        val kind: Int
) : SafeRunnable {

    override fun onRun() {
        when(this.kind) {
            0 -> this.adElement.start()
            1 -> this.adElement.update()
            else -> this.adElement.finish()
        }
    }
}
