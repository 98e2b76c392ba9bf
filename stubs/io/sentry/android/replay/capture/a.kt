// Stand-in for a sentry-android-replay capture step under a compiled name (the replay module is not on the class
// path): the deferred step app.tasks3.SwitchableRunnable's kinds 23 to 28 run on the replay executor.
package io.sentry.android.replay.capture

class a(private val step: () -> Unit) {
    fun invoke() = step()
}
