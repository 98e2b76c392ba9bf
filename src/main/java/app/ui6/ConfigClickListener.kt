/*
 * Handles clicks on the settings screen, with one listener instance per button. The action number
 * given at construction picks the branch in onClick, and every branch reads what it needs from the
 * ConfigActivity it was built with: server type, preferences, account manager or text-size label.
 * Most branches open a dialog or start another activity and pass either the activity or this
 * listener on as the callback, so results come back through those objects rather than through a
 * return value. The storage branches check the write permission first; when it is missing they
 * show a rationale or request it, each with its own request code.
 */
package app.ui6

import android.app.AlertDialog
import android.content.Intent
import android.text.InputType
import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import app.ads.tasks.DialogDismissListener
import app.ads.tasks.GenericDialogClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ConfigActivity
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.mp4.DialogActionListener
import com.github.dhaval2404.colorpicker.model.ColorShape
import app.live.dialog2.InputDialog
import app.live.dialog2.YoutubeDeviceCodeDialog
import net.rdrei.android.dirchooser.DirectoryChooserActivity
import pickers.LiveStreamRepository
import app.graphics.blend.ToastHelper
import app.dispatch5.TaggedDispatcher
import app.livestream.callbacks.MultiTypeCallback

/**
 * action is fixed for the listener's lifetime. Values 0 to 10 have their own branch, and any other
 * value, negative or above 10, falls to the directory chooser branch at the end.
 */
class ConfigClickListener(val activity: ConfigActivity, val action: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (action) {
            // Only the three known server types open a dialog; for any other serverType the click
            // does nothing. ColorDrawable(0) is fully transparent, so the window adds no
            // background behind the dialog's own layout, and the activity is set as callback to
            // receive what is entered.
            0 -> {
                // open server
                if (activity.serverType == "WOWZA_SERVER") { val serverDialog: InputDialog = InputDialog(activity, "WOWZA_SERVER", null, activity.prefs); serverDialog.window?.setBackgroundDrawable(ColorDrawable(0)); serverDialog.callback = activity; serverDialog.show() }
                else if (activity.serverType == "USTREAM_SERVER") { val serverDialog: InputDialog = InputDialog(activity, "USTREAM_SERVER", null, activity.prefs); serverDialog.window?.setBackgroundDrawable(ColorDrawable(0)); serverDialog.callback = activity; serverDialog.show() }
                else if (activity.serverType == "CUSTOM_RTMP_SERVER") { val serverDialog: InputDialog = InputDialog(activity, "CUSTOM_RTMP_SERVER", null, activity.prefs); serverDialog.window?.setBackgroundDrawable(ColorDrawable(0)); serverDialog.callback = activity; serverDialog.show() }
            }
            1 -> {
                val logOutAlert: AlertDialog.Builder = AlertDialog.Builder(activity)
                logOutAlert.setMessage(activity.resources.getString(R.string.notify_log_out))
                // setCancelable(false) keeps the back key and outside touches from closing the
                // prompt, so it ends only through the yes or no button; yes hands control to
                // GenericDialogClickListener built with this listener.
                logOutAlert.setCancelable(false).setPositiveButton(activity.getString(R.string.yes), GenericDialogClickListener(this, 3)).setNegativeButton(activity.getString(R.string.no), DialogDismissListener(21)).create()
                logOutAlert.show()
            }
            // RemoveAdsActivity (written nowhere) is the VIP screen, whose subscription removes the ads.
            2 -> activity.startActivity(Intent(activity, VipComposeActivity::class.java))
            3 -> {
                // The device code dialog opens only when a network is available; otherwise the
                // click shows just a toast.
                if (!ToastHelper.isNetworkAvailable(activity)) ToastHelper.showToast(activity, activity.resources.getString(R.string.check_network))
                else {
                    YoutubeDeviceCodeDialog(activity, activity.prefs).show()
                }
            }
            4 -> {
                val coreConnector = activity.accountManager
                // With no account present, getAccount() returns null and the click does nothing.
                if (coreConnector.getAccount() != null) activity.startActivity(Intent(activity, ManageYouTubeVideo::class.java))
            }
            5 -> {
                // share the app's store link
                val epg_text_1 = ShareCompat.IntentBuilder(activity)
                epg_text_1.setType("text/plain"); epg_text_1.setChooserTitle("Chooser")
                // The shared text is the store listing URL built from this app's own runtime
                // package name.
                epg_text_1.setText("http://play.google.com/store/apps/details?id=" + activity.packageName); epg_text_1.startChooser()
            }
            6 -> {
                // Opens the colour picker with square swatches, and its result goes to a
                // MultiTypeCallback built with this listener.
                val epg_text_2: LiveStreamRepository = LiveStreamRepository(activity, 11); epg_text_2.colorShape = ColorShape.SQAURE
                val connectStateEvent: MultiTypeCallback = MultiTypeCallback(this, 15); epg_text_2.listener = connectStateEvent; epg_text_2.show()
            }
            7 -> {
                // Same picker setup as action 6, but the result goes to a TaggedDispatcher
                // instead.
                val debugVideo: LiveStreamRepository = LiveStreamRepository(activity, 11); debugVideo.colorShape = ColorShape.SQAURE
                val pointF: TaggedDispatcher = TaggedDispatcher(this, 15); debugVideo.listener = pointF; debugVideo.show()
            }
            8 -> {
                val hlsAddress: AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
                hlsAddress.setTitle(activity.getString(R.string.str_text_size))
                val cqText: EditText = EditText(activity)
                // The field starts with the label's current text, and TYPE_CLASS_NUMBER without
                // the signed or decimal flags gives a keyboard for plain digits.
                cqText.setText(activity.textSizeLabel.text); cqText.setInputType(InputType.TYPE_CLASS_NUMBER)
                hlsAddress.setView(cqText)
                // The EditText itself is handed to DialogActionListener, so the OK handler gets
                // the field holding the typed value.
                hlsAddress.setPositiveButton(activity.getString(R.string.ok), DialogActionListener(3, this, cqText))
                hlsAddress.setNegativeButton(activity.getString(R.string.cancel), DialogDismissListener(22)); hlsAddress.show()
            }
            9 -> {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so the activity proceeds at
                // once. Otherwise a rationale is shown when the system asks for one, and only then
                // is the permission requested. Request code 1010 lets the activity's permission
                // callback tell this request apart from the 1004 one below.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) activity.onWritePermissionGranted()
                else if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) ToastHelper.showPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                else ActivityCompat.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1010)
            }
            10 -> {
                try { // Check if the Play Store app is installed
                    // The market: scheme opens the listing in an installed store app. When no
                    // activity handles it, startActivity throws ActivityNotFoundException and the
                    // catch opens the https URL instead.
                    val preferEmpty: android.net.Uri = android.net.Uri.parse("market://details?id=com.dalnetix.pie.recorder")
                    activity.startActivity(Intent(Intent.ACTION_VIEW, preferEmpty))
                } catch (vtt_text: android.content.ActivityNotFoundException) {
                    // Play Store app is not installed, open in browser
                    val preference: android.net.Uri = android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.dalnetix.pie.recorder")
                    activity.startActivity(Intent(Intent.ACTION_VIEW, preference))
                }
            }
            else -> {
                // With the permission granted, this opens the directory chooser. Request code 1000
                // lets onActivityResult recognise the chooser's reply, and 1004 marks this
                // branch's permission request.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    val chooserIntent: Intent = Intent(activity, DirectoryChooserActivity::class.java)
                    val properties = net.rdrei.android.dirchooser.b_2(); properties.c = ""; properties.a_4.set(1)
                    properties.e = false; properties.a_4.set(3); properties.d = false; properties.a_4.set(2)
                    properties.b = "DirChooserSample"; properties.a_4.set(0); properties.d = true; properties.a_4.set(2); properties.e = true; properties.a_4.set(3)
                    // Whatever a() returns is sent to the chooser under the extra key "config".
                    chooserIntent.putExtra("config", properties.a())
                    activity.startActivityForResult(chooserIntent, 1000)
                } else if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) ToastHelper.showPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                else ActivityCompat.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1004)
            }
        }
    }
}
