/*
 * Gives the live stream service one callable type that stands for many small callbacks, picked by
 * an integer kind. Kinds 2, 3 and 4 build overlay helpers and wire them to further instances of
 * this class. The window manager reads entries, the stage and live state through kinds 19 to 21
 * and reports through kinds 22 to 24. The placement overlay asks kind 15 whether a view is focused
 * and clears that focus with kind 16. Callers cast the result to the function type they expect, so
 * a kind must match its cast or a ClassCastException surfaces on use.
 */
package com.dalnetix.lily.live.services

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads.tasks.DialogButtonListener
import app.dashboard.ChatMode
import app.dashboard.PlacementOverlay
import app.dashboard.WindowStyle
import app.effects.ValueMapper
import app.live.overlay.OverlayController
import app.live.overlay.OverlayWindowManager
import app.live.overlay.ViewEntry
import app.ui6.StringHelpers
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.widgets.PersonCutoutView
import com.otaliastudios.cameraview.CameraView
import app.views.ViewUtils2
import colors.ColorResolver
import app.live.overlay.OutputScene

/**
 * One function object whose result is chosen by kind; kinds 0–4, 8, 9, 13, 15, 19–21, 27 and 29 return
 * values, the rest perform an action and return Unit, and any unlisted kind closes the panel.
 */
@Suppress("UNCHECKED_CAST")
class ServiceLambdaProvider(val service: LiveStreamService, val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> (service.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

            1 -> (service.resources.getStringArray(R.array.resolution_array).toList())

            // The callbacks are new providers over the same service, so they read the service's
            // state each time they are called, not once when the manager is built.
            2 -> (OverlayWindowManager(
                service.overlayWindowManager(),
                ServiceLambdaProvider(service, 19) as () -> List<ViewEntry>,
                ServiceLambdaProvider(service, 20) as () -> OutputScene?,
                ServiceLambdaProvider(service, 21) as () -> Boolean,
                ServiceLambdaProvider(service, 22) as () -> Unit,
                ServiceLambdaProvider(service, 23) as () -> Unit,
                ServiceLambdaProvider(service, 24) as () -> Unit
            ))

            3 -> (PlacementOverlay(
                service,
                service.overlayWindowManager(),
                service.overlayWindowType(),
                ServiceLambdaProvider(service, 15),
                ServiceLambdaProvider(service, 16)
            ))


            // The controller's refresh callback is kind 12 of this class.
            4 -> (OverlayController(
                service,
                ServiceLambdaProvider(service, 12) as () -> Unit,
                RestreamCallbacks(service, 2) as (String) -> Unit
            ))

            5 -> {
                val svc = service
                svc.onButton4Click()
                Unit
            }

            6 -> {
                val svc = service
                svc.stopMyScreenRecording()
                Unit
            }

            7 -> {
                val svc = service
                svc.toggleTriangle()
                Unit
            }

            8 -> service.isLive

            9 -> (service.isCapturing())

            10 -> {
                val svc = service
                svc.onButton3Click()
                Unit
            }

            11 -> {
                // The stored flag is read before it is flipped, so one value decides both what
                // gets stored and which view state is applied.
                val active = service.settingsStore().prefs.getBoolean("KEY_GAME_CAMERA_CUTOUT", false)
                val cutoutEnabled = !active
                val v = service.cameraBinding
                // With no camera binding, nothing is stored or changed and the result is Unit.
                v?.let {
                    val garvaVex = it.imageTwo as ImageView
                    val rawVideo = it.imageThree as PersonCutoutView
                    val gameView = it.rootView as LinearLayout
                    val gameRoot = it.imageFive as CameraView
                    StringHelpers.storeBoolean(service.settingsStore().prefs, "KEY_GAME_CAMERA_CUTOUT", cutoutEnabled)
                    // Turning the cutout on hides the camera preview with alpha 0, drops the
                    // border, shows the cutout view and tints the icon with the active colour.
                    // Turning it off reverses each of these steps and tints the icon white.
                    if (!active) {
                        gameRoot.setAlpha(0f)
                        gameView.setBackground(null)
                        rawVideo.setVisibility(View.VISIBLE)
                        garvaVex.setColorFilter(ColorResolver.getColor(service, R.color.fx_active))
                    } else {
                        gameRoot.setAlpha(1f)
                        gameView.setBackgroundResource(R.drawable.bg_border_camera)
                        rawVideo.setVisibility(View.GONE)
                        garvaVex.setColorFilter(Color.WHITE)
                    }
                    Unit
                } ?: Unit
            }

            12 -> {
                val svc = service
                svc.overlayManager.value.refreshOverlays()
                Unit
            }

            13 -> (service.chatMessages.value.toList())

            14 -> {
                val svc = service
                val controller = svc.overlay()
                // A DashWindowController receives ValueMapper(26). Any other overlay falls back to
                // opening the chat window directly.
                if (controller is DashWindowController) {
                    controller.show(
                        ValueMapper(
                            26
                        )
                    )
                } else {
                    svc.openChatWindow()
                }
                Unit
            }

            15 -> (service.overlayManager.value.focusedView != null)

            16 -> {
                val reaction = service.overlayManager.value
                // Focus is cleared and the overlays refreshed only when a view is focused, so an
                // idle call costs nothing.
                if (reaction.focusedView != null) {
                    reaction.focusedView = null
                    reaction.refreshOverlays()
                }
                Unit
            }

            17 -> {
                val svc = service
                val dialog = AlertDialog.Builder(svc)
                dialog.setTitle(" ")
                val message = EditText(svc)
                message.setHint(svc.getString(R.string.str_sent_message_hint))
                message.setInputType(InputType.TYPE_CLASS_TEXT)
                // The Send listener is given the EditText, so it can reach the typed text when the
                // button is pressed.
                dialog.setPositiveButton(
                    svc.getString(R.string.str_send), DialogClickListener(0, message, svc)
                )
                dialog.setNegativeButton(
                    svc.getString(R.string.cancel), DialogButtonListener(2)
                )
                dialog.setView(message)
                val dg = dialog.create()
                dg.window?.decorView?.setBackgroundResource(R.drawable.bg_dialog_rounded)
                // A dialog built on a service context has no activity window, so it needs the
                // overlay window type; without it, show() fails for lack of a window token.
                dg.window?.setType(svc.overlayWindowType())
                dg.show()
                Unit
            }

            18 -> {
                val svc = service
                svc.openMenu()
                Unit
            }

            // Each item becomes an entry holding its root, its anchor and whether the overlay
            // controller currently shows that root.
            19 -> (service.items.map {
                val anchor = it.anchor
                ViewEntry(
                    it.root, anchor, service.overlayController().isShown(it.root)
                )
            })

            20 -> (service.stage)

            21 -> (service.isLive)

            22 -> {
                val svc = service
                val text = svc.getString(R.string.game_live_overlays_in_stream)
                svc.sendMessage(text)
                Unit
            }

            23 -> {
                val svc = service
                val p = svc.placementOverlay.value
                val tip = p.dismissTask
                val h = p.handler
                val kit = p.kit
                val card = p.layout
                // The card is added only when it is not already attached, so repeated calls never
                // add it twice.
                if (!card.isAttachedToWindow) {
                    val screenW = p.context.resources.displayMetrics.widthPixels
                    val horizMargin = kit.dpToPx(24)
                    val maxW = kit.dpToPx(420)
                    // The width is the screen width less the margin, capped at the maximum. If
                    // dpToPx(24) is 72 and dpToPx(420) is 1260, a 1080 px screen gives 1008 and a
                    // 2400 px screen gives 1260.
                    val targetW = if (screenW - horizMargin > maxW) maxW else screenW - horizMargin
                    // Not focusable and not touch-modal, the card leaves key input and outside
                    // touches to the windows beneath it.
                    val lp = android.view.WindowManager.LayoutParams(
                        targetW,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                        p.windowType,
                        android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        android.graphics.PixelFormat.TRANSLUCENT
                    )
                    lp.gravity = android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
                    lp.y = kit.dpToPx(10)
                    // runCatching swallows any failure from addView, so the dismiss task below is
                    // still scheduled.
                    runCatching {
                        p.windowManager.addView(
                            card, lp
                        )
                    }
                }
                // Removing the pending task before posting it again restarts the 400 ms countdown,
                // so only the latest call's timer runs.
                h.removeCallbacks(tip)
                h.postDelayed(tip, 400)
                Unit
            }

            24 -> {
                val svc = service
                val text = svc.getString(R.string.game_live_overlays_all_hidden_note)
                svc.sendMessage(text)
                Unit
            }

            25 -> {
                val svc = service
                // The style is chosen from the current chat mode, and its key is saved before the
                // style is applied, so the stored value and the window agree.
                val style = when (svc.chatOnScreenMode) {
                    ChatMode.WINDOW -> WindowStyle.GLASS
                    ChatMode.COMPACT -> WindowStyle.CLEAR
                    ChatMode.OFF -> WindowStyle.SOLID
                }
                svc.settingsStore().prefs.edit().putString("chat_window_glass", style.key).apply()
                svc.applyChatWindowStyle(style)
                Unit
            }

            26 -> {
                val svc = service
                svc.chatWindowBinding?.root?.let(ViewUtils2::hide)
                // The chat window view is always hidden, but only WINDOW mode also stores the
                // setting as off and closes the window.
                if (svc.chatOnScreenMode == ChatMode.WINDOW) {
                    svc.settingsStore().prefs.edit().putString("chat_on_screen", "off").apply()
                    svc.closeChatWindow()
                }
                Unit
            }

            27 -> (service.settingsStore().resolution)

            // Same action as kind 7. The quality watcher passes this kind as its completion
            // callback.
            28 -> {
                val svc = service
                svc.toggleTriangle()
                Unit
            }

            29 -> (service.settingsStore().isRemoveAds)

            else -> {
                val svc = service
                svc.closePanel()
                Unit
            }
        }
}
