/*
 * Runs one UI action chosen by kind, with first and second cast to the types that kind expects.
 * Kinds 1 to 3 pass ad events to the source's listener and drop them when no listener is set. The
 * other kinds create, attach or show placeholder views, bind a phase to a session, set a
 * creative's background, or attach renderer views.
 */
package app.melvibex

import ad.view.AdSession2
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.camera.Analytics
import app.util3.SafeRunnable
import app.util3.AdInteraction
import app.util3.ViewRestorer
import callbacks.PlaceholderListener
import creative.CreativeView
import events.AdEventSource
import mediaad.MediaAdRenderer
import placeholder.PlaceholderView
import ui.action.BrokenCreativeEvent
import ui.action.PhaseConfig
import ui.action.PrivacySheetParams
import webad.WebViewAdRenderer

class UiTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : SafeRunnable {

    override fun onRun() {
        when (kind) {

            0 -> {
                val controller = first as AdController
                val config = second as PhaseConfig?

                // The placeholder is created and loaded only once.
                if (controller.placeholderView == null) {
                    // The view is stored on the controller before loading starts, and the null
                    // check above relies on that.
                    val view = PlaceholderView(controller.context, config, controller.animator)
                    controller.placeholderView = view
                    view.setListener(PlaceholderListener(controller, 5))

                    Analytics.log(view.tag, false, "load")
                    view.phaseController.load()
                }
            }

            1 -> {
                val source = first as AdEventSource
                val params = second as PrivacySheetParams

                source.listener?.onPrivacySheetRequested(source, params)
            }

            2 -> {
                val source = first as AdEventSource
                val interaction = second as AdInteraction?

                source.listener?.onInteraction(source, interaction)
            }

            3 -> {
                val source = first as AdEventSource
                val event = second as BrokenCreativeEvent

                source.listener?.onBrokenCreative(source, event)
            }

            4 -> {
                val session = first as AdSession2
                val placeholder = second as PlaceholderView

                // The placeholder is added only when the session is not already its parent, so
                // repeated runs don't add it twice.
                if (placeholder.parent !== session) {
                    ViewRestorer.addView(
                        session,
                        placeholder,
                        ViewRestorer.defaultLayoutParams()
                    )
                }

                ViewRestorer.makeVisible(placeholder)
                placeholder.bringToFront()

                val phase = placeholder.phaseController

                // SetActive is called with true and then with false, so the phase ends up
                // inactive.
                phase.setActive(true)
                phase.setActive(false)
            }

            5 -> {
                val phase = first as MelviBexController
                val session = second as AdSession2

                // PhaseAttached is set and the load timeout cancelled before updateState runs, so
                // the state update sees an attached phase.
                phase.attach(session, session.options)
                session.phaseAttached = true
                session.loadTimeout.cancel()
                session.updateState()
            }

            6 -> {
                val view = first as CreativeView
                val background = second as Drawable?

                view.setBackground(background)
            }

            7 -> {
                val renderer = first as WebViewAdRenderer
                val container = second as ViewGroup

                val adMedia = renderer.webViewHolder
                val platform = renderer.presenter

                // Attaching needs both the presenter and the web view holder; if either is
                // missing, nothing is attached.
                if (platform != null && adMedia != null) {
                    val adQuality = adMedia.getWebView()
                    platform.attachView(adQuality, container)
                }
            }

            else -> {
                val renderer = first as MediaAdRenderer
                val container = second as ViewGroup

                val adMedia = renderer.mediaViewHolder
                val platform = renderer.presenter

                if (platform != null && adMedia != null) {
                    val adQuality = adMedia.mediaView()
                    platform.attachView(adQuality, container)
                }
            }
        }
    }
}
