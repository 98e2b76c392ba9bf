package app.live.overlay

import android.os.Handler
import android.os.Looper
import com.dalnetix.lily.live.services.RestreamCallbacks
import com.dalnetix.lily.live.services.ServiceLambdaProvider

class SceneSwitchController(
    private val stage: ServiceLambdaProvider,
    private val broadcasting: ServiceLambdaProvider,
    private val setScene: RestreamCallbacks,
    private val onSwitched: RestreamCallbacks,
) {
    /**
     * Posts onto the main looper. The pending flag marks a switch that is already queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false
}
