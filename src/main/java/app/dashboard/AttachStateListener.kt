package app.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalnetix.lily.live.services.LiveBannerListener
import com.moloco.sdk.internal.services.init.d_2

class AttachStateListener(val screen: LiveBannerListener, val key: Any, val icon: ImageView, val caption: TextView, val action: DiscoverViewModel) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    // Binding on attach registers this key with the screen's bindings while the view is on screen.
    screen.bindings.bind(this.key, d_2(this.icon, 8, this.caption, this.action))
  }

  override fun onViewDetachedFromWindow(v: View) {
    val registry = screen.bindings.store.registry()
    // Observers are notified only when the key was actually registered, so a repeated detach
    // triggers nothing.
    if (registry.observers.remove(this.key) != null) {
      registry.notifyChanged()
    }
  }
}
