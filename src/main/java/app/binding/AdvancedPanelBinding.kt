package app.binding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The schedule form's views (dialog_schedule_live), in the order app.schedule.ScheduleLiveBindingInflater
 * looks them up; the form, its chip row and its Twitch section read them.
 */
class AdvancedPanelBinding(
    val rootView: LinearLayout,
    val btnSubmit: TextView,
    val chipCamera: TextView,
    val chipGame: TextView,
    val chipLatencyLow: TextView,
    val chipLatencyNormal: TextView,
    val chipLatencyUltra: TextView,
    val chipPlatformTwitch: TextView,
    val chipPlatformYoutube: TextView,
    val edtDescription: EditText,
    val edtTitle: EditText,
    val ivAdvancedChevron: ImageView,
    val ivClose: ImageView,
    val ivCover: ShapeableImageView,
    val ivRemoveCover: ImageView,
    val labelDescription: TextView,
    val labelVisibility: TextView,
    val layoutAdvanced: LinearLayout,
    val layoutCover: ConstraintLayout,
    val layoutCoverEmpty: LinearLayout,
    val progressSubmit: ProgressBar,
    val rowAdvanced: LinearLayout,
    val rowVisibility: LinearLayout,
    val rowWhen: LinearLayout,
    val scrollForm: NestedScrollView,
    val sectionAdvanced: LinearLayout,
    val sectionTwitch: LinearLayout,
    val segDuration1: TextView,
    val segDuration2: TextView,
    val segDuration3: TextView,
    val segDuration4: TextView,
    val segPrivate: TextView,
    val segPublic: TextView,
    val segUnlisted: TextView,
    val switchDvr: MaterialSwitch,
    val switchKids: MaterialSwitch,
    val tvCoverChange: TextView,
    val tvHeader: TextView,
    val tvPlatformNote: TextView,
    val tvPreviewPlatform: TextView,
    val tvPreviewTitle: TextView,
    val tvPreviewWhen: TextView,
    val twitchMeta: CategorySearchBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
