package app.melvibex

import app.icons.Task2
import ads.AdElement

class AdElementAction(
        val adElement: AdElement,
        val kind: Int
) : Task2 {

    override fun onRun() {
        when(this.kind) {
            // Any kind other than 0 or 1 finishes the element.
            0 -> this.adElement.start()
            1 -> this.adElement.update()
            else -> this.adElement.finish()
        }
    }
}
