// Stand-in for the ad SDK's executor over a handler that its broken-creative detector makes (no member is called).
package app.handler

import android.os.Handler

class HandlerExecutor(val handler: Handler)
