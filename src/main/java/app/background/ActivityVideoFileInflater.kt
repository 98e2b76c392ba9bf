/*
 * Builds a LivePlayerBinding from the activity_video_file layout. It inflates the layout once,
 * looks up each required child by id through ViewFinder, casts it to the expected widget class and
 * passes the results to the binding constructor in a fixed positional order. Any absent id makes
 * missingView throw a NullPointerException that names the resource, so the caller gets either a
 * fully populated binding or an exception, never a partial one. Some views, such as the two
 * barriers and the leading expressions of the run blocks, are looked up only to prove they exist
 * and are not kept. Two included sections are handed to EndStreamBinding.bind and
 * ProfileHeaderBinding2.bind instead of being cast directly.
 */
package app.background

import android.view.LayoutInflater
import android.view.View
import app.binding.LivePlayerBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R

/** Inflate và bind layout `activity_video_file.xml`. */
object ActivityVideoFileInflater : (LayoutInflater) -> LivePlayerBinding {
    /**
     * Because the object implements a function type, callers can pass ActivityVideoFileInflater
     * wherever a (LayoutInflater) -> LivePlayerBinding is expected. Each call inflates a fresh,
     * independent view tree. Kotlin evaluates the arguments left to right, so the first missing id
     * in argument order is the one reported, and no later lookups run after it.
     */
    override fun invoke(layoutInflater: LayoutInflater): LivePlayerBinding {
        // A null parent with attachToRoot false returns the layout's root detached from any
        // hierarchy. With no parent, the root's layout_ attributes from the XML are not turned
        // into layout params, so whoever attaches the view decides its size.
        val root = layoutInflater.inflate(R.layout.activity_video_file, null, false)
        // chỉ kiểm tra sự tồn tại, không giữ trong binding
        androidx.constraintlayout.widget.Barrier::class.java.cast(ViewFinder.findChildViewById(R.id.barrierMiddle, root))
            ?: missingView(root, R.id.barrierMiddle)
        // Class.cast passes null through unchanged, so a missing barrier reaches the elvis and
        // throws. A view found with the wrong class throws ClassCastException instead. The result
        // is discarded, and both barriers are checked before any binding field is resolved.
        androidx.constraintlayout.widget.Barrier::class.java.cast(ViewFinder.findChildViewById(R.id.barrierTop, root))
            ?: missingView(root, R.id.barrierTop)
        // The argument order must match the LivePlayerBinding constructor position by position.
        // Many neighbouring parameters share a type such as TextView or LinearLayout, so inserting
        // or moving one lookup can silently shift later views into the wrong fields; the compiler
        // catches the shift only where the types differ. The root cast throws ClassCastException
        // if the layout's top element is not a ConstraintLayout.
        return LivePlayerBinding(
            root as androidx.constraintlayout.widget.ConstraintLayout,
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.btnEndReplay, root))
                    ?: missingView(root, R.id.btnEndReplay),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.btnEndStop, root))
                    ?: missingView(root, R.id.btnEndStop),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.btnEndingReplay, root))
                    ?: missingView(root, R.id.btnEndingReplay),
                androidx.appcompat.widget.AppCompatButton::class.java.cast(ViewFinder.findChildViewById(R.id.btnGoLive, root))
                    ?: missingView(root, R.id.btnGoLive),
                androidx.appcompat.widget.AppCompatButton::class.java.cast(ViewFinder.findChildViewById(R.id.btnLinkCopy, root))
                    ?: missingView(root, R.id.btnLinkCopy),
                androidx.appcompat.widget.AppCompatButton::class.java.cast(ViewFinder.findChildViewById(R.id.btnLinkShare, root))
                    ?: missingView(root, R.id.btnLinkShare),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.btnSeekBack, root))
                    ?: missingView(root, R.id.btnSeekBack),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.btnSeekForward, root))
                    ?: missingView(root, R.id.btnSeekForward),
                androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(ViewFinder.findChildViewById(R.id.cardVideo, root))
                    ?: missingView(root, R.id.cardVideo),
                com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout::class.java.cast(ViewFinder.findChildViewById(R.id.chatBox, root))
                    ?: missingView(root, R.id.chatBox),
                android.widget.Chronometer::class.java.cast(ViewFinder.findChildViewById(R.id.chronometerTimer, root))
                    ?: missingView(root, R.id.chronometerTimer),
                run {
                    // chỉ kiểm tra sự tồn tại, không giữ trong binding
                    com.dalnetix.lily.live.ui.view.RoundedCornerLayout::class.java.cast(ViewFinder.findChildViewById(R.id.containerAds, root))
                        ?: missingView(root, R.id.containerAds)
                    // A run block's value is its last expression. So containerAds above is only
                    // checked for presence, and ivBack is the view actually passed to the binding
                    // in this position.
                    androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivBack, root))
                        ?: missingView(root, R.id.ivBack)
                },
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.ivChat, root))
                    ?: missingView(root, R.id.ivChat),
                androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivCloseAdsPopup, root))
                    ?: missingView(root, R.id.ivCloseAdsPopup),
                androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivDestAvatar, root))
                    ?: missingView(root, R.id.ivDestAvatar),
                androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivPlayPreview, root))
                    ?: missingView(root, R.id.ivPlayPreview),
                androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivSeekPreview, root))
                    ?: missingView(root, R.id.ivSeekPreview),
                androidx.appcompat.widget.AppCompatImageView::class.java.cast(ViewFinder.findChildViewById(R.id.ivShare, root))
                    ?: missingView(root, R.id.ivShare),
                android.widget.FrameLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutChatInput, root))
                    ?: missingView(root, R.id.layoutChatInput),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutDestination, root))
                    ?: missingView(root, R.id.layoutDestination),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutEmptyState, root))
                    ?: missingView(root, R.id.layoutEmptyState),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutEndOption, root))
                    ?: missingView(root, R.id.layoutEndOption),
                app.binding.EndStreamBinding.bind(
                    ViewFinder.findChildViewById(R.id.layoutEndStream, root) ?: missingView(root, R.id.layoutEndStream),
                ),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutEndingBanner, root))
                    ?: missingView(root, R.id.layoutEndingBanner),
                com.dalnetix.lily.live.widgets.FlowLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutFileChips, root))
                    ?: missingView(root, R.id.layoutFileChips),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutFooter, root))
                    ?: missingView(root, R.id.layoutFooter),
                app.binding.ProfileHeaderBinding2.bind(
                    ViewFinder.findChildViewById(R.id.layoutHostInfo, root) ?: missingView(root, R.id.layoutHostInfo),
                ),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutLinkReady, root))
                    ?: missingView(root, R.id.layoutLinkReady),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutProgress, root))
                    ?: missingView(root, R.id.layoutProgress),
                android.widget.LinearLayout::class.java.cast(ViewFinder.findChildViewById(R.id.layoutSeekPreview, root))
                    ?: missingView(root, R.id.layoutSeekPreview),
                androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(ViewFinder.findChildViewById(R.id.loOpenAds, root))
                    ?: missingView(root, R.id.loOpenAds),
                run {
                    // chỉ kiểm tra sự tồn tại, không giữ trong binding
                    android.widget.ProgressBar::class.java.cast(ViewFinder.findChildViewById(R.id.pbEndStream, root))
                        ?: missingView(root, R.id.pbEndStream)
                    // The pattern is the same: pbEndStream above is only verified, and
                    // rvSavedVideos becomes this constructor argument.
                    androidx.recyclerview.widget.RecyclerView::class.java.cast(ViewFinder.findChildViewById(R.id.rvSavedVideos, root))
                        ?: missingView(root, R.id.rvSavedVideos)
                },
                android.widget.SeekBar::class.java.cast(ViewFinder.findChildViewById(R.id.seekbar, root))
                    ?: missingView(root, R.id.seekbar),
                androidx.appcompat.widget.AppCompatTextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvAddFile, root))
                    ?: missingView(root, R.id.tvAddFile),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvChangeVideo, root))
                    ?: missingView(root, R.id.tvChangeVideo),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvCurrentTime, root))
                    ?: missingView(root, R.id.tvCurrentTime),
                run {
                    // chỉ kiểm tra sự tồn tại, không giữ trong binding
                    android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvDestLabel, root))
                        ?: missingView(root, R.id.tvDestLabel)
                    // tvDestLabel above is only verified; tvDestName is what the binding receives
                    // in this slot.
                    android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvDestName, root))
                        ?: missingView(root, R.id.tvDestName)
                },
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvEndHint, root))
                    ?: missingView(root, R.id.tvEndHint),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvEndingTitle, root))
                    ?: missingView(root, R.id.tvEndingTitle),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvFileMeta, root))
                    ?: missingView(root, R.id.tvFileMeta),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvFileName, root))
                    ?: missingView(root, R.id.tvFileName),
                run {
                    // chỉ kiểm tra sự tồn tại, không giữ trong binding
                    android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvLinkReadyHint, root))
                        ?: missingView(root, R.id.tvLinkReadyHint)
                    // Like tvLinkReadyHint above, this title is checked only for presence, because
                    // it is not the block's final expression.
                    android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvLinkReadyTitle, root))
                        ?: missingView(root, R.id.tvLinkReadyTitle)
                    // As the last expression of the block, tvLinkReadyUrl is the only one of these
                    // three lookups that is kept. Reordering the lines inside the block would
                    // change which view the binding gets.
                    android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvLinkReadyUrl, root))
                        ?: missingView(root, R.id.tvLinkReadyUrl)
                },
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvLiveBadge, root))
                    ?: missingView(root, R.id.tvLiveBadge),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvNetworkStats, root))
                    ?: missingView(root, R.id.tvNetworkStats),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvRemaining, root))
                    ?: missingView(root, R.id.tvRemaining),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvSavedVideosLabel, root))
                    ?: missingView(root, R.id.tvSavedVideosLabel),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvSeekPreviewTime, root))
                    ?: missingView(root, R.id.tvSeekPreviewTime),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvTotalTime, root))
                    ?: missingView(root, R.id.tvTotalTime),
                android.widget.TextView::class.java.cast(ViewFinder.findChildViewById(R.id.tvVideoTag, root))
                    ?: missingView(root, R.id.tvVideoTag),
                android.widget.FrameLayout::class.java.cast(ViewFinder.findChildViewById(R.id.videoContainer, root))
                    ?: missingView(root, R.id.videoContainer),
                android.widget.VideoView::class.java.cast(ViewFinder.findChildViewById(R.id.videoPlayer, root))
                    ?: missingView(root, R.id.videoPlayer),
                ViewFinder.findChildViewById(R.id.viewChatUnreadDot, root) ?: missingView(root, R.id.viewChatUnreadDot),
                android.webkit.WebView::class.java.cast(ViewFinder.findChildViewById(R.id.webChatBox, root))
                    ?: missingView(root, R.id.webChatBox),
        )
    }

    /**
     * Declared to return Nothing so it can sit on the right of an elvis, leaving the left side's
     * non-null type intact for the constructor parameter. It never returns normally.
     */
    private fun missingView(
        root: View,
        viewId: Int,
    ): Nothing {
        // Converts the numeric id into its full resource name, in package:type/entry form, so the
        // message identifies the view by name instead of by a raw integer.
        val identifier = root.resources.getResourceName(viewId)
        // The same exception type is thrown for every missing view, including the existence-only
        // checks, so callers see a NullPointerException whichever id is absent. A wrongly typed
        // view surfaces as a ClassCastException from the cast instead.
        throw NullPointerException("Missing required view with ID: $identifier")
    }
}
