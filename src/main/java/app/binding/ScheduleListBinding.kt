package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The schedule list sheet (layout fragment_schedule_list). */
class ScheduleListBinding(
    private val rootView: LinearLayout,
    val ivClose: ImageView,
    val ivRefresh: ImageView,
    val progressSync: ProgressBar,
    val schedNudge: SchedNudgeBinding,
    val rows: RecyclerView,
    val layoutEmpty: LinearLayout,
    val btnEmptySchedule: TextView,
    val btnFab: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScheduleListBinding {
            val root = inflater.inflate(R.layout.fragment_schedule_list, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return ScheduleListBinding(
                root,
                root.findViewById<ImageView>(R.id.ivClose)!!,
                root.findViewById<ImageView>(R.id.ivRefresh)!!,
                root.findViewById<ProgressBar>(R.id.progressSync)!!,
                SchedNudgeBinding.bind(root.findViewById<View>(R.id.schedNudge)!!),
                root.findViewById<RecyclerView>(R.id.rows)!!,
                root.findViewById<LinearLayout>(R.id.layoutEmpty)!!,
                root.findViewById<TextView>(R.id.btnEmptySchedule)!!,
                root.findViewById<TextView>(R.id.btnFab)!!,
            )
        }
    }
}
