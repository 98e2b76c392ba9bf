package runnables

/**
 * A publisher's reconnect, which its connection listener (app.live.dialog.SwitchingListener) runs on its own thread
 * after a failed connection as TaggedRunnable(13, listener, url): kind 13 of the merged runnable
 * app.dispatch4.DispatchRunnable, under the name the listener gives it.
 */
typealias TaggedRunnable = app.dispatch4.DispatchRunnable
