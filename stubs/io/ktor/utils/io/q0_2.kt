// Stand-in for a compiled-name exception (an SDK/library internal that can't be had): the fatal manifest error P12's
// app.callbacks.MultiListener sets after too many stale reloads.
package io.ktor.utils.io

import java.io.IOException

class q0_2 : IOException()
