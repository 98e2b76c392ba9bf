package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The discover channel detail sheet (sheet_discover_detail): banner, avatar, chips, stats, description and its buttons. */
class AddChannelSheetBinding(
    private val rootView: View,
    val ivBanner: ImageView,
    val btnClose: ImageButton,
    val btnMore: ImageButton,
    val avatarRing: View,
    val ivAvatar: ImageView,
    val ivPlatformBadge: ImageView,
    val tvName: TextView,
    val tvYouChip: TextView,
    val tvLivePill: TextView,
    val tvMeta: TextView,
    val chipRow: View,
    val tvRankBadge: TextView,
    val tvCategoryChip: TextView,
    val tvLanguageChip: TextView,
    val tvAllTime: TextView,
    val tvThisWeek: TextView,
    val tvWhen: TextView,
    val tvSource: TextView,
    val tvDescription: TextView,
    val tvNoDescription: TextView,
    val btnManage: TextView,
    val btnPrimary: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AddChannelSheetBinding {
            val root = inflater.inflate(R.layout.sheet_discover_detail, parent, false)
            if (attach) parent!!.addView(root)
            return AddChannelSheetBinding(
                root, root.requireViewById(R.id.ivBanner), root.requireViewById(R.id.btnClose),
                root.requireViewById(R.id.btnMore), root.requireViewById(R.id.avatarRing), root.requireViewById(R.id.ivAvatar),
                root.requireViewById(R.id.ivPlatformBadge), root.requireViewById(R.id.tvName), root.requireViewById(R.id.tvYouChip),
                root.requireViewById(R.id.tvLivePill), root.requireViewById(R.id.tvMeta), root.requireViewById(R.id.chipRow),
                root.requireViewById(R.id.tvRankBadge), root.requireViewById(R.id.tvCategoryChip),
                root.requireViewById(R.id.tvLanguageChip), root.requireViewById(R.id.tvAllTime), root.requireViewById(R.id.tvThisWeek),
                root.requireViewById(R.id.tvWhen), root.requireViewById(R.id.tvSource), root.requireViewById(R.id.tvDescription),
                root.requireViewById(R.id.tvNoDescription), root.requireViewById(R.id.btnManage), root.requireViewById(R.id.btnPrimary),
            )
        }
    }
}
