/*
 * Routes a dialog button click to one of many actions chosen by kind, and each branch casts target
 * to the type it needs. Because the caller must build target and kind together, a mismatched pair
 * fails with ClassCastException only when the button is clicked. Branches 7 through 12 cast to a
 * nullable type, so a null target there does nothing. The other branches expect a non-null target.
 * Any kind not listed, negatives included, falls through to the DrawToolbar branch.
 */
package app.ads.tasks

import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.discover3.ActionInvoker
import app.discover3.DiscoverCallback
import app.discover3.PromotionActionHandler
import app.home.SetupType
import app.live.ui2.DrawToolbar
import app.scene.BroadcastController
import app.schedule.ScheduleFormFragment
import ads.ActionTask
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import com.dalnetix.lily.live.services.CaseDispatcher
import com.dalnetix.lily.live.services.DefaultRecorderService
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.a0_2
import com.vungle.ads.internal.presenter.w_2

/**
 * target is the object the chosen branch acts on, and kind, fixed at construction, picks that
 * branch in onClick.
 */
class ActionClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val service = target as Service
                // FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task of its
                // own to start an activity into.
                service.startActivity(
                    HomeActivity.createIntent(service, SetupType.YT_SETUP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            1 -> {
                val service = target as DefaultRecorderService
                di.dismiss()
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The package URI built from this app's packageName makes the settings screen
                    // open on this app's own details.
                    data = Uri.fromParts("package", service.packageName, null)
                    service.startActivity(this)
                }
            }
            2 -> {
                val closeApp = target as CaseDispatcher
                di.dismiss()
                closeApp.invoke()
            }
            // Behaves the same as branch 2: the dialog is dismissed first, then the dispatcher
            // runs.
            3 -> { val close = target as CaseDispatcher; di.dismiss(); close() }
            4 -> {
                val controller = target as BroadcastController
                // The live switch's cancel: the kit row goes back to the active kit (keeps the
                // selected one when none is active) and is repainted.
                controller.selectedKitId = controller.session.kitId ?: controller.selectedKitId
                controller.refreshHighlights()
            }
            5 -> {
                val activity = target as GameLayoutEditorActivity
                activity.finish()
            }
            // Passes the target, the dialog and the button index to a static function of the same
            // class; this is the only branch that uses the index.
            6 -> w_2.a(target as w_2, di, i)
            // Runs f() only while the crash shield has not disabled the login listener, and hands any
            // throwable to the shield instead of letting it escape.
            7 -> (target as a0_2?)?.let {
                if (!CrashShieldHandler.isObjectCrashing(a0_2::class.java)) try { it.f() } catch (e: Throwable) { CrashShieldHandler.handleThrowable(e, a0_2::class.java) }
            }
            8 -> (target as ScheduleFormFragment?)?.submit()
            9 -> (target as ActionInvoker?)?.invoke()
            10 -> (target as DiscoverCallback?)?.invoke()
            11 -> (target as ActionTask?)?.invoke()
            12 -> (target as PromotionActionHandler?)?.invoke()
            else -> (target as DrawToolbar).onClear?.invoke()
        }
    }
}
