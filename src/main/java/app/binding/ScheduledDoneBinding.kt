package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch

/** The views of sheet_scheduled_done, as app.schedule.ScheduledDoneSheet looks them up. */
class ScheduledDoneBinding(
    val rootView: LinearLayout,
    val btnCalendar: TextView,
    val btnCopy: TextView,
    val btnDone: TextView,
    val btnShare: TextView,
    val ivDoneCover: ShapeableImageView,
    val layoutNotifNudge: SchedNudgeBinding,
    val switchRemind: MaterialSwitch,
    val tvDoneSub: TextView,
    val tvDoneTitle: TextView,
    val tvDoneWhen: TextView,
    val tvLink: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
