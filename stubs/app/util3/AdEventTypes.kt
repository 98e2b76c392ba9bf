// Stand-ins for an ad SDK's event-task types (no registry serves the SDK) that app.icons.AdEventBase names:
// a task it may cancel, and the resolved click form it hands on.
package app.util3

interface CancelableTask {
    fun cancel(mayInterrupt: Boolean): Boolean
}

class NetworkFacebookAnalytics
