// Stand-in for a directory chooser library's pick step (no registry serves it) that io.sentry.metrics.c_2 kind 17
// runs: the chooser takes the file it holds.
package dirpicker

import java.io.File

class ChooserTask(@JvmField val chooser: Chooser) {
    open class Chooser {
        @JvmField
        var m: File? = null

        @JvmField
        var picked: File? = null

        open fun a(file: File) {
            picked = file
        }
    }
}
