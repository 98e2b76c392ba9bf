/*
 * Builds an UpcomingDetailBinding from the sheet_upcoming_detail layout. It has the
 * (LayoutInflater, ViewGroup?, Boolean) shape, so it can be passed wherever a binding factory is
 * expected. It inflates without attaching and adds the root to the parent only if asked. It then
 * looks up each required child in a fixed order. The first lookup that finds nothing leaves the
 * run block early, and the id recorded just before that lookup becomes the name in the thrown
 * exception.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.UpcomingDetailBinding
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import app.coroutines.ViewFinder as ViewLookup

/** sheet_upcoming_detail 레이아웃을 인플레이트해 바인딩을 만든다. */
object UpcomingDetailInflater : (LayoutInflater, ViewGroup?, Boolean) -> UpcomingDetailBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): UpcomingDetailBinding {
        // attachToParent is false, so the root returned here is the layout itself and not the
        // parent; attaching is done on the next line.
        val root = inflater.inflate(R.layout.sheet_upcoming_detail, parent, false)
        // parent must be non-null whenever attach is true, or the !! throws.
        if (attach) parent!!.addView(root)
        // 찾지 못한 필수 뷰의 id (예외 메시지용)
        var missingId = R.id.btnCopy
        // A failed lookup uses return@run to skip to the throw below, while the return inside the
        // block exits invoke with the finished binding.
        run {
            // A view found with this id but of another type fails the cast with a
            // ClassCastException, not the missing-view exception.
            val btnCopy = ViewLookup.findChildViewById(R.id.btnCopy, root) as TextView? ?: return@run
            // missingId is updated before each search, so a failure names that exact view. For
            // example, if tvLink is absent, the block exits with missingId equal to R.id.tvLink.
            missingId = R.id.btnDelete
            val btnDelete = ViewLookup.findChildViewById(R.id.btnDelete, root) as TextView? ?: return@run
            missingId = R.id.btnEdit
            val btnEdit = ViewLookup.findChildViewById(R.id.btnEdit, root) as TextView? ?: return@run
            missingId = R.id.btnGoLive
            val btnGoLive = ViewLookup.findChildViewById(R.id.btnGoLive, root) as LinearLayout? ?: return@run
            missingId = R.id.btnPostpone
            val btnPostpone = ViewLookup.findChildViewById(R.id.btnPostpone, root) as TextView? ?: return@run
            missingId = R.id.btnRemind
            val btnRemind = ViewLookup.findChildViewById(R.id.btnRemind, root) as TextView? ?: return@run
            missingId = R.id.btnShare
            val btnShare = ViewLookup.findChildViewById(R.id.btnShare, root) as TextView? ?: return@run
            missingId = R.id.ivCover
            val ivCover = ViewLookup.findChildViewById(R.id.ivCover, root) as ShapeableImageView? ?: return@run
            missingId = R.id.layoutDateBadge
            val layoutDateBadge = ViewLookup.findChildViewById(R.id.layoutDateBadge, root) as LinearLayout? ?: return@run
            missingId = R.id.tvBadgeDay
            val tvBadgeDay = ViewLookup.findChildViewById(R.id.tvBadgeDay, root) as TextView? ?: return@run
            missingId = R.id.tvBadgeMonth
            val tvBadgeMonth = ViewLookup.findChildViewById(R.id.tvBadgeMonth, root) as TextView? ?: return@run
            missingId = R.id.tvDescription
            val tvDescription = ViewLookup.findChildViewById(R.id.tvDescription, root) as TextView? ?: return@run
            missingId = R.id.tvGoLive
            val tvGoLive = ViewLookup.findChildViewById(R.id.tvGoLive, root) as TextView? ?: return@run
            missingId = R.id.tvLateChip
            val tvLateChip = ViewLookup.findChildViewById(R.id.tvLateChip, root) as TextView? ?: return@run
            missingId = R.id.tvLink
            val tvLink = ViewLookup.findChildViewById(R.id.tvLink, root) as TextView? ?: return@run
            missingId = R.id.tvMode
            val tvMode = ViewLookup.findChildViewById(R.id.tvMode, root) as TextView? ?: return@run
            missingId = R.id.tvPrivacy
            val tvPrivacy = ViewLookup.findChildViewById(R.id.tvPrivacy, root) as TextView? ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewLookup.findChildViewById(R.id.tvTitle, root) as TextView? ?: return@run
            missingId = R.id.tvWhen
            val tvWhen = ViewLookup.findChildViewById(R.id.tvWhen, root) as TextView? ?: return@run
            missingId = R.id.viewGoDot
            // viewGoDot is looked up as a plain View, so a view of any type with this id is
            // accepted.
            val viewGoDot = ViewLookup.findChildViewById<View>(R.id.viewGoDot, root) ?: return@run
            // The root is cast to LinearLayout, so the top element of the layout must be one.
            return UpcomingDetailBinding(
                root as LinearLayout,
                btnCopy,
                btnDelete,
                btnEdit,
                btnGoLive,
                btnPostpone,
                btnRemind,
                btnShare,
                ivCover,
                layoutDateBadge,
                tvBadgeDay,
                tvBadgeMonth,
                tvDescription,
                tvGoLive,
                tvLateChip,
                tvLink,
                tvMode,
                tvPrivacy,
                tvTitle,
                tvWhen,
                viewGoDot,
            )
        }
        // This line runs only after a failed lookup; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
