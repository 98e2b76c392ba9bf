package app.dashboard

import android.view.View
import com.dalnetix.lily.live.services.LiveBannerListener

/**
 * Base for dashboard screens; every hook defaults to a no-op so subclasses override only what they
 * need.
 */
abstract class Panel(val nav: LiveBannerListener) {
    abstract val view: View

    /** Whether the page stays on screen while the live runs in the background. */
    open val alwaysVisible: Boolean = false

    open fun refresh(data: DashData) {}

    open fun consumesBack(): Boolean = false

    open fun onShow() {}

    open fun onHide() {}
}
