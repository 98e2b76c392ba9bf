package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The Facebook feed row's action sheet (layout sheet_facebook_media). */
class FacebookSheetBinding(
    private val rootView: LinearLayout,
    val ivSheetThumb: ImageView,
    val tvSheetTitle: TextView,
    val tvSheetMeta: TextView,
    val rowOpen: TextView,
    val rowCopy: TextView,
    val rowShare: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FacebookSheetBinding {
            val root = inflater.inflate(R.layout.sheet_facebook_media, null, false) as LinearLayout
            return FacebookSheetBinding(
                root,
                root.findViewById<ImageView>(R.id.ivSheetThumb)!!,
                root.findViewById<TextView>(R.id.tvSheetTitle)!!,
                root.findViewById<TextView>(R.id.tvSheetMeta)!!,
                root.findViewById<TextView>(R.id.rowOpen)!!,
                root.findViewById<TextView>(R.id.rowCopy)!!,
                root.findViewById<TextView>(R.id.rowShare)!!,
            )
        }
    }
}
