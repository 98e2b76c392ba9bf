/*
 * Inflates the schedule-live dialog layout and builds an AdvancedPanelBinding from it, resolving
 * every required child by ID before anything is returned. The single invoke follows a fixed path:
 * inflate without attaching, optionally attach to the given parent, look up forty-five IDs under
 * the root, then pass the root, forty-one of the found views and a nested CategorySearchBinding
 * built from the forty-second into the binding constructor. Any missing ID stops the call with a
 * NullPointerException that names that resource, so a caller never receives a partly filled
 * binding. The object holds no state, so one instance serves every inflation.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.CategorySearchBinding
import app.binding.AdvancedPanelBinding
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * Implementing the three-argument function type lets this object be passed anywhere a
 * (LayoutInflater, ViewGroup?, Boolean) -> AdvancedPanelBinding factory is expected, and be called
 * like a function, e.g. ScheduleLiveBindingInflater(inflater, parent, false).
 */
internal object ScheduleLiveBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AdvancedPanelBinding {
    /**
     * group may be null only when attachToParent is false; when present it is still handed to
     * inflate, which uses it to build layout parameters for the root even though the root is not
     * attached there.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): AdvancedPanelBinding {
        // Passing false makes inflate return the layout's own root instead of group, which the
        // LinearLayout cast in the return statement relies on; attaching is done by hand just
        // below.
        val root: View = inflater.inflate(R.layout.dialog_schedule_live, group, false)
        // With attachToParent true and a null group, the !! throws a NullPointerException before
        // any lookup runs; because attaching happens before the lookups, a lookup that throws
        // further down leaves the root already added to group.
        if (attachToParent) {
            group!!.addView(root)
        }
        // Each lookup searches the root's descendants for the ID, and the elvis branch throws when
        // it is absent; the message joins a fixed prefix with the ID's full resource name, so the
        // failure points at the exact view the layout lacks.
        val view = ViewBindings.findChildViewById<TextView>(root, R.id.btnSubmit)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnSubmit)))
        // cardPreview, like rowPlatforms and tvCoverAction further down, only has to exist: the
        // lookup throws if it is missing, but the found view is neither stored nor passed to the
        // binding.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.cardPreview)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cardPreview)))
        // Lookups run in alphabetical order of ID, and the vals view, view2 … view42 are numbered
        // in that order while skipping the three presence-only checks; that numbering is the exact
        // order in which they are handed to the constructor at the end.
        val view2 = ViewBindings.findChildViewById<TextView>(root, R.id.chipCamera)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipCamera)))
        val view3 = ViewBindings.findChildViewById<TextView>(root, R.id.chipGame)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipGame)))
        val view4 = ViewBindings.findChildViewById<TextView>(root, R.id.chipLatencyLow)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipLatencyLow)))
        val view5 = ViewBindings.findChildViewById<TextView>(root, R.id.chipLatencyNormal)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipLatencyNormal)))
        val view6 = ViewBindings.findChildViewById<TextView>(root, R.id.chipLatencyUltra)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipLatencyUltra)))
        val view7 = ViewBindings.findChildViewById<TextView>(root, R.id.chipPlatformTwitch)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipPlatformTwitch)))
        val view8 = ViewBindings.findChildViewById<TextView>(root, R.id.chipPlatformYoutube)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.chipPlatformYoutube)))
        val view9 = ViewBindings.findChildViewById<EditText>(root, R.id.edtDescription)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.edtDescription)))
        val view10 = ViewBindings.findChildViewById<EditText>(root, R.id.edtTitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.edtTitle)))
        val view11 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivAdvancedChevron)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivAdvancedChevron)))
        val view12 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivClose)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivClose)))
        val view13 = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.ivCover)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivCover)))
        val view14 = ViewBindings.findChildViewById<ImageView>(root, R.id.ivRemoveCover)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ivRemoveCover)))
        val view15 = ViewBindings.findChildViewById<TextView>(root, R.id.labelDescription)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.labelDescription)))
        val view16 = ViewBindings.findChildViewById<TextView>(root, R.id.labelVisibility)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.labelVisibility)))
        val view17 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layoutAdvanced)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.layoutAdvanced)))
        val view18 = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layoutCover)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.layoutCover)))
        val view19 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layoutCoverEmpty)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.layoutCoverEmpty)))
        val view20 = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressSubmit)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.progressSubmit)))
        val view21 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.rowAdvanced)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rowAdvanced)))
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.rowPlatforms)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rowPlatforms)))
        val view22 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.rowVisibility)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rowVisibility)))
        val view23 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.rowWhen)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rowWhen)))
        val view24 = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.scrollForm)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.scrollForm)))
        val view25 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.sectionAdvanced)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.sectionAdvanced)))
        val view26 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.sectionTwitch)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.sectionTwitch)))
        val view27 = ViewBindings.findChildViewById<TextView>(root, R.id.segDuration1)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segDuration1)))
        val view28 = ViewBindings.findChildViewById<TextView>(root, R.id.segDuration2)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segDuration2)))
        val view29 = ViewBindings.findChildViewById<TextView>(root, R.id.segDuration3)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segDuration3)))
        val view30 = ViewBindings.findChildViewById<TextView>(root, R.id.segDuration4)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segDuration4)))
        // The visibility segments are found as segPrivate, segPublic, segUnlisted, following the
        // alphabetical order rather than their order in the form, and their binding fields receive
        // them in that same sequence.
        val view31 = ViewBindings.findChildViewById<TextView>(root, R.id.segPrivate)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segPrivate)))
        val view32 = ViewBindings.findChildViewById<TextView>(root, R.id.segPublic)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segPublic)))
        val view33 = ViewBindings.findChildViewById<TextView>(root, R.id.segUnlisted)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.segUnlisted)))
        val view34 = ViewBindings.findChildViewById<MaterialSwitch>(root, R.id.switchDvr)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.switchDvr)))
        val view35 = ViewBindings.findChildViewById<MaterialSwitch>(root, R.id.switchKids)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.switchKids)))
        ViewBindings.findChildViewById<TextView>(root, R.id.tvCoverAction)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvCoverAction)))
        val view36 = ViewBindings.findChildViewById<TextView>(root, R.id.tvCoverChange)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvCoverChange)))
        val view37 = ViewBindings.findChildViewById<TextView>(root, R.id.tvHeader)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvHeader)))
        val view38 = ViewBindings.findChildViewById<TextView>(root, R.id.tvPlatformNote)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPlatformNote)))
        val view39 = ViewBindings.findChildViewById<TextView>(root, R.id.tvPreviewPlatform)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPreviewPlatform)))
        val view40 = ViewBindings.findChildViewById<TextView>(root, R.id.tvPreviewTitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPreviewTitle)))
        val view41 = ViewBindings.findChildViewById<TextView>(root, R.id.tvPreviewWhen)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPreviewWhen)))
        // twitchMeta is taken as a plain View because it is not stored directly; it serves as the
        // root passed to CategorySearchBinding.bind, whose result becomes the last constructor
        // argument.
        val view42 = ViewBindings.findChildViewById<View>(root, R.id.twitchMeta)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.twitchMeta)))
        // Arguments are positional: the root first, then view through view41 in lookup order, then
        // the nested binding, forty-three in all. Many neighbours share a type, such as the runs
        // of TextViews and LinearLayouts, so swapping two of them still compiles but wires a field
        // to the wrong view; a lookup added or removed must be matched at the same position here.
        // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
        return AdvancedPanelBinding(root as LinearLayout, view, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13, view14, view15, view16, view17, view18, view19, view20, view21, view22, view23, view24, view25, view26, view27, view28, view29, view30, view31, view32, view33, view34, view35, view36, view37, view38, view39, view40, view41, CategorySearchBinding.bind(view42))
    }
}
