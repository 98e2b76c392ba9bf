package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * The game live's stream info form (layout dialog_input_stream_info), as LazyScreenFactory
 * entry 16 builds it: the live's title, description and cover, the stream settings' pills, and the
 * platform's category (twitchMeta) or tags (youtubeMeta); LiveStreamService.streamInfoBinding()
 * (YouTubeService.settingsBinding()).
 */
class ClickTarget(
    val root: LinearLayout,
    val btnCancel: Button,
    val btnFormClose: TextView,
    val btnOk: Button,
    val categoryPanelInput: LinearLayout,
    val categoryPanelResults: LinearLayout,
    val colMain: LinearLayout,
    val colSide: LinearLayout,
    val dividerFormHeader: View,
    val edtDescription: EditText,
    val edtTitle: EditText,
    val formColumns: LinearLayout,
    val ivCloseCover: ImageView,
    val ivCover: ShapeableImageView,
    val ivFormPlatform: ImageView,
    val layoutCategoryPanel: LinearLayout,
    val layoutFormBody: FrameLayout,
    val layoutFormFooter: LinearLayout,
    val layoutFormHeader: LinearLayout,
    val layoutStreamSettings: LinearLayout,
    val pillAudio: LinearLayout,
    val pillLiveQuality: LinearLayout,
    val pillPrivacy: LinearLayout,
    val pillResolution: LinearLayout,
    val rowSettingPills: LinearLayout,
    val scrollForm: ScrollView,
    val spAudioSource: PowerSpinnerView,
    val spPrivacy: PowerSpinnerView,
    val spResolution: PowerSpinnerView,
    val tvCoverCaption: TextView,
    val tvDescription: TextView,
    val tvFormAccount: TextView,
    val tvFormTitle: TextView,
    val tvLiveQuality: TextView,
    val tvSettingsLabel: TextView,
    val tvTitleCount: TextView,
    val twitchMeta: CategorySearchBinding,
    val youtubeMeta: YtTagsEditorBinding,
) {
    companion object {
        /** Inflates the form with no parent; the caller adds its root to a window. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ClickTarget {
            val root = inflater.inflate(R.layout.dialog_input_stream_info, null, false) as LinearLayout
            return ClickTarget(
                root,
                root.findViewById(R.id.btnCancel)!!,
                root.findViewById(R.id.btnFormClose)!!,
                root.findViewById(R.id.btnOk)!!,
                root.findViewById(R.id.categoryPanelInput)!!,
                root.findViewById(R.id.categoryPanelResults)!!,
                root.findViewById(R.id.colMain)!!,
                root.findViewById(R.id.colSide)!!,
                root.findViewById(R.id.dividerFormHeader)!!,
                root.findViewById(R.id.edtDescription)!!,
                root.findViewById(R.id.edtTitle)!!,
                root.findViewById(R.id.formColumns)!!,
                root.findViewById(R.id.ivCloseCover)!!,
                root.findViewById(R.id.ivCover)!!,
                root.findViewById(R.id.ivFormPlatform)!!,
                root.findViewById(R.id.layoutCategoryPanel)!!,
                root.findViewById(R.id.layoutFormBody)!!,
                root.findViewById(R.id.layoutFormFooter)!!,
                root.findViewById(R.id.layoutFormHeader)!!,
                root.findViewById(R.id.layoutStreamSettings)!!,
                root.findViewById(R.id.pillAudio)!!,
                root.findViewById(R.id.pillLiveQuality)!!,
                root.findViewById(R.id.pillPrivacy)!!,
                root.findViewById(R.id.pillResolution)!!,
                root.findViewById(R.id.rowSettingPills)!!,
                root.findViewById(R.id.scrollForm)!!,
                root.findViewById(R.id.spAudioSource)!!,
                root.findViewById(R.id.spPrivacy)!!,
                root.findViewById(R.id.spResolution)!!,
                root.findViewById(R.id.tvCoverCaption)!!,
                root.findViewById(R.id.tvDescription)!!,
                root.findViewById(R.id.tvFormAccount)!!,
                root.findViewById(R.id.tvFormTitle)!!,
                root.findViewById(R.id.tvLiveQuality)!!,
                root.findViewById(R.id.tvSettingsLabel)!!,
                root.findViewById(R.id.tvTitleCount)!!,
                CategorySearchBinding.bind(root.findViewById(R.id.twitchMeta)!!),
                YtTagsEditorBinding.bind(root.findViewById(R.id.youtubeMeta)),
            )
        }
    }
}
