/*
 * Runs one lifecycle step on the owner's lastTitle, chosen by mode: prepare, release, start, stop
 * or final teardown. Mode 3 defers teardown by posting a fresh mode-5 task through LinkUtils.
 * Exceptions from start and stop are turned into onFailure calls instead of propagating.
 */
package app.session

import dispatch.LinkUtils
import ui.action.AdError2
import app.util3.SafeRunnable

class SessionTask(val owner: PlayerSession, val mode: Int) : SafeRunnable {

    override fun onRun() {
        when (mode) {
            0 -> owner.lastTitle?.onPrepare()
            1 -> owner.lastTitle?.onRelease()

            2 -> owner.lastTitle?.let { session ->
                try {
                    session.loading = true
                    // The session resumes from startedAt only while enabled is set; otherwise
                    // update receives null.
                    val startPosition = if (session.enabled.get()) session.startedAt else null
                    session.running.set(true)
                    session.update(false, startPosition)
                } catch (e: Exception) {
                    session.onFailure(AdError2(e.message ?: "Unknown error"))
                }
            }

            3 -> {
                LinkUtils.post(SessionTask(owner, 5))
            }

            4 -> owner.lastTitle?.let { session ->
                try {
                    session.running.set(false)
                    session.stopAll()
                    session.cachedStart = session.currentStart()
                } catch (e: Exception) {
                    session.onFailure(AdError2(e.message ?: "Unknown error"))
                }
            }

            else -> {
                // Any mode outside 0 to 4 releases and clears lastTitle, so later tasks for this
                // owner find null and do nothing.
                owner.lastTitle?.release()
                owner.lastTitle = null
            }
        }
    }
}
