/*
 * Two click actions are bundled in one invokable class. The constructor used fixes kind and fills
 * seven shared slots, and invoke casts the slots back to the types that constructor took. Kind 0
 * opens a server chooser that depends on the recorder service's server type. Kind 1 toggles an
 * audio panel in AudioLiveActivity, starting or stopping a camera task and registering the headset
 * receiver once. The casts hold only when each slot is read by the branch whose constructor filled
 * it.
 */
package com.dalnetix.lily.live.services

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import io.bidmachine.ServerSelector
import app.dispatch.SwitchCallback
import app.live.audio.BecomingNoisyReceiver
import app.live.ui2.MusicControlPanel
import app.ui.AccountSelectionHandler
import app.live.dialog2.FbPageSelectDialog
import app.views.setOnClickAction
import ads.mediation.CallbackAdapter
import camera.control.CameraTask
import kotlin.jvm.internal.Ref

// kind 0: server picker of the recorder service; kind 1: audio panel toggle of AudioLiveActivity
class LiveUiTask : () -> Unit {
    /**
     * Set by the constructor and selects the branch of invoke; any value other than 0 runs the
     * audio panel branch.
     */
    val kind: Int
    val host: Any
    /**
     * Typed KeyEvent.Callback, which both AudioLiveActivity and TextView implement, so either
     * constructor can fill it.
     */
    val view: KeyEvent.Callback
    val handler: Any
    val task: Any
    val container: ViewGroup
    val extra: Any
    val receiver: Any

    constructor(c: LinearLayout, d: AudioLiveActivity, e: Handler, f: CameraTask, g: MusicControlPanel, h: Ref.BooleanRef, i: BecomingNoisyReceiver) {
        kind = 1; host = c; view = d; handler = e; task = f; container = g; extra = h; receiver = i
    }
    constructor(c: DefaultRecorderService, d: TextView, e: EditText, g: RelativeLayout, f: EditText, h: RelativeLayout, i: View) {
        // Here f goes to task and g to container, so invoke reads the slots back in parameter
        // order c, d, e, g, f, h, i when it builds AccountSelectionHandler.
        kind = 0; host = c; view = d; handler = e; task = f; container = g; extra = h; receiver = i
    }

    override fun invoke() {
        when (kind) {
            0 -> run {
                val g1 = host as DefaultRecorderService
                val textView = view as TextView
                val text = handler as EditText
                val layout = container as RelativeLayout
                val text1 = task as EditText
                val layout1 = extra as RelativeLayout
                val view1 = receiver as View
                // Only the two named server types open anything; any other type leaves the tap
                // with no effect.
                if (g1.getServerType() == "TWITCH_SERVER")
                {
                    val layoutInflater = LayoutInflater.from(g1);
                    val view = layoutInflater.inflate(R.layout.choose_twitch_server_dialog, null);
                    val serverNames = ServerSelector.getTwitchServerNames(g1);
                    val rdg_server = view.findViewById<RadioGroup>(R.id.radioGroup_twitch_server);
                    val btn_cancel = view.findViewById<View>(R.id.btnCancel_TwitchServer);
                    // Cancel and choose get their own actions holding the inflated view; choose
                    // also gets the radio group and the text view.
                    btn_cancel.setOnClickAction(SwitchCallback(16, g1, view));
                    val btn_choose = view.findViewById<View>(R.id.btnChoose_TwitchServer);
                    btn_choose.setOnClickAction(DispatchingFunction0(view, rdg_server, g1, textView));

                    // One radio button per server name; the one equal to the saved
                    // TWITCH_SERVER_NAME preference is checked, and with no saved name none is.
                    repeat(serverNames.size) { x ->
                        val radioButton = android.widget.RadioButton(g1);
                        radioButton.text = serverNames[x]
                        radioButton.textSize = 15f;
                        radioButton.setTextColor(Color.BLACK);
                        radioButton.buttonTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#6441A4"));
                        radioButton.setPadding(5, 0, 5, 10);
                        rdg_server.addView(radioButton);
                        val saved_server = g1.sharedPreferences.getString("TWITCH_SERVER_NAME", null);
                        if (radioButton.text == saved_server){
                            rdg_server.check(radioButton.id);
                        }
                    }

                    val manager = g1.windowManager;
                    val flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    // The chooser is added straight to the window manager with the service's
                    // window type, sized to its content and pinned to the top;
                    // FLAG_NOT_TOUCH_MODAL lets touches outside it reach windows behind.
                    val wm = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        g1.windowType,
                        flags,
                        PixelFormat.TRANSLUCENT
                    );
                    wm.gravity = Gravity.TOP
                    manager.addView(view, wm);
                }
                else if (g1.getServerType() == "FACEBOOK_SERVER") {
                    val n = AccountSelectionHandler(g1, textView, text, layout, text1, layout1, view1)
                    // The broadcast manager's pages are copied into a fresh list before the dialog
                    // gets them.
                    val tempList = ArrayList<Any>()
                    tempList.addAll(g1.getBroadcastManager().pages)

                    val dialog = FbPageSelectDialog(g1, tempList);
                    // The adapter wraps the dialog and the AccountSelectionHandler built from the
                    // same views.
                    dialog.pageListener = CallbackAdapter(3, dialog, n);
                    dialog.show();
                }
            }
            else -> run {
                val panel = host as LinearLayout
                val activity = view as AudioLiveActivity
                val looper = handler as Handler
                val cameraTask = task as CameraTask
                val musicPanel = container as MusicControlPanel
                val flag = extra as Ref.BooleanRef
                val noisyReceiver = receiver as BecomingNoisyReceiver
                // The panel is shown when it is not currently visible, so each tap flips it.
                val visible = panel.visibility != View.VISIBLE
                activity.setPanelVisible(panel, visible)
                if (visible) {
                    // Removing before posting leaves at most one pending run of the camera task.
                    looper.removeCallbacks(cameraTask)
                    looper.post(cameraTask)
                    musicPanel.setMonitorAvailable(activity.isHeadsetConnected())
                    // The shared BooleanRef records whether the receiver is registered, so
                    // noisy-audio and headset-plug events are registered only once and
                    // unregistered only while registered.
                    if (!flag.element) {
                        val filter = IntentFilter()
                        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                        filter.addAction(Intent.ACTION_HEADSET_PLUG)
                        activity.registerReceiver(noisyReceiver, filter)
                        flag.element = true
                    }
                } else {
                    looper.removeCallbacks(cameraTask)
                    if (flag.element) {
                        try {
                            activity.unregisterReceiver(noisyReceiver)
                        } catch (_: Exception) {
                        }
                        flag.element = false
                    }
                }
            }
        }
    }
}
