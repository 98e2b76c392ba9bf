package app.dashboard

import android.view.View
import com.dalnetix.lily.live.services.LiveBannerListener

/**
 * Base for dashboard screens; every hook defaults to a no-op so subclasses override only what they
 * need.
 */
abstract class Panel(val nav: LiveBannerListener) {
    abstract val view: View

    open fun refresh(data: DashData) {}

    open fun consumesBack(): Boolean = false

    open fun onShow() {}

    open fun onHide() {}
}
