package app.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalnetix.lily.live.services.LiveBannerListener

/** The stream preview's image: while it is on screen, each change of the live re-reads its caption. */
class AttachStateListener(val screen: LiveBannerListener, val key: Any, val icon: ImageView, val caption: TextView, val action: () -> CharSequence) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    // Binding on attach registers this key with the dashboard's listeners while the view is on screen.
    screen.services.addListener(this.key) { caption.text = action() }
  }

  override fun onViewDetachedFromWindow(v: View) {
    // Listeners are told only when the key was actually registered, so a repeated detach
    // triggers nothing.
    screen.services.removeListener(this.key)
  }
}
