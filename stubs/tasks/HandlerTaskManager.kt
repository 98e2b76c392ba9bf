// Stand-in for the ad SDK's task manager over a handler (its imaging factory makes one; no member is called).
package tasks

import android.os.Handler

class HandlerTaskManager(val handler: Handler)
