/*
 * Holds typed references to the views of an inflated end-of-stream screen so callers can reach
 * them without looking them up again. The static bind method searches the tree in a fixed order
 * and checks that each required child exists. For five included blocks it then builds a smaller
 * binding from that block's own children, and one of those blocks contains a card whose children
 * it also checks. Each level records the id it is about to look up, so the first absent view stops
 * the search and is reported by resource name in a NullPointerException. Once bind has built the
 * instance, the object only holds the references and never searches the tree again.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.ui.view.SwipeDismissEndLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Every field is public and final, so callers read the views directly and cannot repoint them
 * after construction.
 */
public final class EndStreamBinding implements ViewBinding {

    /**
     * The tree's top view, which bind casts to FrameLayout from its argument; getRoot returns it.
     */
    public final FrameLayout rootView;

    public final AppCompatButton btnBack;

    public final AppCompatButton btnShareReplay;

    public final LinearLayout endContent;

    /**
     * Built from the included header block, whose root must be a LinearLayout, after its four
     * required children are found.
     */
    public final StatusRowBinding endHeader;

    /**
     * Built from the summary block's root and eleven required children, each checked in turn
     * before construction.
     */
    public final EndSummaryViews endSummary;

    public final LinearLayout layoutEndButtons;

    /**
     * Filled from the view whose id is pbLoadAds; the field name differs from the id.
     */
    public final ProgressBar loadAdsProgress;

    /**
     * Built from the saved-video block after 26 of its children have each been found.
     */
    public final SavedVideoBinding savedVideoBlock;

    public final AppCompatTextView tvRestricted;

    public final AppCompatTextView tvWarning;

    /**
     * Wraps a FrameLayout panel together with its sheet, its card binding and its scrim view.
     */
    public final OverlayBinding selmeRelPanel;

    /**
     * Built from the strip block after three of its children have been found.
     */
    public final ToggleRowBinding selmeRelStrip;

    public final LinearLayout viewAdsEndStream;

    /**
     * Stores each reference as given, with no null or type checks; bind throws before it could
     * pass a null, so any other caller must supply complete views itself.
     */
    public EndStreamBinding(FrameLayout rootView, AppCompatButton btnBack,
            AppCompatButton btnShareReplay, LinearLayout endContent,
            StatusRowBinding endHeader, EndSummaryViews endSummary,
            LinearLayout layoutEndButtons, ProgressBar loadAdsProgress,
            SavedVideoBinding savedVideoBlock, AppCompatTextView tvRestricted,
            AppCompatTextView tvWarning, OverlayBinding selmeRelPanel,
            ToggleRowBinding selmeRelStrip, LinearLayout viewAdsEndStream) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnShareReplay = btnShareReplay;
        this.endContent = endContent;
        this.endHeader = endHeader;
        this.endSummary = endSummary;
        this.layoutEndButtons = layoutEndButtons;
        this.loadAdsProgress = loadAdsProgress;
        this.savedVideoBlock = savedVideoBlock;
        this.tvRestricted = tvRestricted;
        this.tvWarning = tvWarning;
        this.selmeRelPanel = selmeRelPanel;
        this.selmeRelStrip = selmeRelStrip;
        this.viewAdsEndStream = viewAdsEndStream;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Binds the end-of-stream layout; throws if a required child view is missing,
     * naming the missing id as resolved by the view that should contain it.
     */
    public static EndStreamBinding bind(View rootView) {
        // Always holds the root-level id that was last tried, so when a break leaves missingId,
        // the handler after the block names exactly the view that was absent.
        int id;
        // Every successful path returns from inside this block, so reaching its end means a
        // root-level break fired.
        missingId: {
            // Lookups run in this fixed order and the first absent view ends the search, so later
            // views are never checked; if both btnShareReplay and tvWarning are absent, only
            // btnShareReplay is reported.
            id = R.id.btnBack;
            AppCompatButton btnBack = ViewFinder.findChildViewById(id, rootView);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnShareReplay;
            AppCompatButton btnShareReplay = ViewFinder.findChildViewById(id, rootView);
            if (btnShareReplay == null) {
                break missingId;
            }
            id = R.id.endContent;
            LinearLayout endContent = ViewFinder.findChildViewById(id, rootView);
            if (endContent == null) {
                break missingId;
            }
            id = R.id.endHeader;
            // Fetched as a plain View because its own children are resolved below; it is later
            // cast to LinearLayout, which throws ClassCastException if the included root is of
            // another type.
            View endHeader = ViewFinder.findChildViewById(id, rootView);
            if (endHeader == null) {
                break missingId;
            }
            StatusRowBinding _endHeader;
            // The header uses its own id variable and labels so that a failure inside it is thrown
            // here against endHeader's resources, while id still names endHeader itself.
            int id1;
            foundHeader: {
                missingId1: {
                    // If tvEndTime is absent, id1 holds R.id.tvEndTime, and break missingId1 skips
                    // both the constructor and break foundHeader, so the code after the inner
                    // block throws with that name.
                    id1 = R.id.ivPollResultEndLive;
                    AppCompatImageView ivPollResultEndLive = ViewFinder.findChildViewById(id1, endHeader);
                    if (ivPollResultEndLive == null) {
                        break missingId1;
                    }
                    id1 = R.id.tvEndHeader;
                    TextView tvEndHeader = ViewFinder.findChildViewById(id1, endHeader);
                    if (tvEndHeader == null) {
                        break missingId1;
                    }
                    id1 = R.id.tvEndTime;
                    TextView tvEndTime = ViewFinder.findChildViewById(id1, endHeader);
                    if (tvEndTime == null) {
                        break missingId1;
                    }
                    id1 = R.id.tvTitle;
                    AppCompatTextView tvTitle = ViewFinder.findChildViewById(id1, endHeader);
                    if (tvTitle == null) {
                        break missingId1;
                    }
                    _endHeader = new StatusRowBinding((LinearLayout) endHeader, ivPollResultEndLive,
                            tvEndHeader, tvEndTime, tvTitle, 1);
                    // Skips the throw that follows the inner block; without this break, a header
                    // whose children were all found would still throw.
                    break foundHeader;
                }
                // getResourceName returns the full package:type/entry name, and it throws
                // Resources.NotFoundException if the id cannot be resolved.
                String resourceName = endHeader.getResources().getResourceName(id1);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // No null check follows, so this view is optional and its absence does not stop the
            // bind.
            NestedScrollView view = ViewFinder.findChildViewById(R.id.endRightColumn, rootView);
            // The scroll container is required, and its absence ends the bind here with endScroll
            // named.
            id = R.id.endScroll;
            NestedScrollView endScroll = ViewFinder.findChildViewById(id, rootView);
            if (endScroll == null) {
                break missingId;
            }
            id = R.id.endSummary;
            // Like endHeader, this is fetched as a plain View, its children are checked next, and
            // its root is then cast to LinearLayout.
            View endSummary = ViewFinder.findChildViewById(id, rootView);
            if (endSummary == null) {
                break missingId;
            }
            EndSummaryViews _endSummary;
            // Failures among the summary's children are tracked in id2 and resolved through
            // endSummary's resources, which keeps them apart from the root-level id.
            int id2;
            foundSummary: {
                missingId2: {
                    // All eleven summary children must exist; the first absent one is the only one
                    // reported, because the search stops at the break.
                    id2 = R.id.btnSummaryKeep;
                    TextView btnSummaryKeep = ViewFinder.findChildViewById(id2, endSummary);
                    if (btnSummaryKeep == null) {
                        break missingId2;
                    }
                    id2 = R.id.btnSummaryUseAuto;
                    TextView btnSummaryUseAuto = ViewFinder.findChildViewById(id2, endSummary);
                    if (btnSummaryUseAuto == null) {
                        break missingId2;
                    }
                    id2 = R.id.layoutSummaryPlatforms;
                    LinearLayout layoutSummaryPlatforms = ViewFinder.findChildViewById(id2, endSummary);
                    if (layoutSummaryPlatforms == null) {
                        break missingId2;
                    }
                    id2 = R.id.layoutSummaryQuality;
                    LinearLayout layoutSummaryQuality = ViewFinder.findChildViewById(id2, endSummary);
                    if (layoutSummaryQuality == null) {
                        break missingId2;
                    }
                    id2 = R.id.layoutSummaryStats;
                    LinearLayout layoutSummaryStats = ViewFinder.findChildViewById(id2, endSummary);
                    if (layoutSummaryStats == null) {
                        break missingId2;
                    }
                    id2 = R.id.layoutSummarySuggest;
                    LinearLayout layoutSummarySuggest = ViewFinder.findChildViewById(id2, endSummary);
                    if (layoutSummarySuggest == null) {
                        break missingId2;
                    }
                    id2 = R.id.scrollSummaryPlatforms;
                    HorizontalScrollView scrollSummaryPlatforms = ViewFinder.findChildViewById(id2, endSummary);
                    if (scrollSummaryPlatforms == null) {
                        break missingId2;
                    }
                    id2 = R.id.tvSummaryDuration;
                    TextView tvSummaryDuration = ViewFinder.findChildViewById(id2, endSummary);
                    if (tvSummaryDuration == null) {
                        break missingId2;
                    }
                    id2 = R.id.tvSummaryDurationLabel;
                    TextView tvSummaryDurationLabel = ViewFinder.findChildViewById(id2, endSummary);
                    if (tvSummaryDurationLabel == null) {
                        break missingId2;
                    }
                    id2 = R.id.tvSummaryQuality;
                    TextView tvSummaryQuality = ViewFinder.findChildViewById(id2, endSummary);
                    if (tvSummaryQuality == null) {
                        break missingId2;
                    }
                    id2 = R.id.vSummaryQualityDot;
                    View vSummaryQualityDot = ViewFinder.findChildViewById(id2, endSummary);
                    if (vSummaryQualityDot == null) {
                        break missingId2;
                    }
                    // The summary root must be a LinearLayout, or this cast throws
                    // ClassCastException after all eleven lookups have succeeded.
                    _endSummary = new EndSummaryViews((LinearLayout) endSummary, btnSummaryKeep,
                            btnSummaryUseAuto, layoutSummaryPlatforms, layoutSummaryQuality, layoutSummaryStats,
                            layoutSummarySuggest, scrollSummaryPlatforms, tvSummaryDuration, tvSummaryDurationLabel,
                            tvSummaryQuality, vSummaryQualityDot);
                    // Skips the throw that follows the inner block, so the search continues with
                    // the remaining root-level views.
                    break foundSummary;
                }
                String resourceName = endSummary.getResources().getResourceName(id2);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // This view is required: if it is absent, the search ends here and ivVideo is named.
            id = R.id.ivVideo;
            ShapeableImageView ivVideo = ViewFinder.findChildViewById(id, rootView);
            if (ivVideo == null) {
                break missingId;
            }
            id = R.id.layoutEndButtons;
            LinearLayout layoutEndButtons = ViewFinder.findChildViewById(id, rootView);
            if (layoutEndButtons == null) {
                break missingId;
            }
            // Looked up as pbLoadAds and later passed in as loadAdsProgress.
            id = R.id.pbLoadAds;
            ProgressBar pbLoadAds = ViewFinder.findChildViewById(id, rootView);
            if (pbLoadAds == null) {
                break missingId;
            }
            id = R.id.savedVideoBlock;
            View savedVideoBlock = ViewFinder.findChildViewById(id, rootView);
            if (savedVideoBlock == null) {
                break missingId;
            }
            SavedVideoBinding _savedVideoBlock;
            // The saved-video block repeats the same pattern with id3, so a failure inside it is
            // reported by that block's own resources.
            int id3;
            foundSavedVideo: {
                missingId3: {
                    // 26 children are checked in this order, and all of them must exist before the
                    // block's binding is built; if tvSavedTitle alone is absent, 24 earlier
                    // lookups succeed and the 25th throws.
                    id3 = R.id.btnEdit;
                    LinearLayout btnEdit = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (btnEdit == null) {
                        break missingId3;
                    }
                    id3 = R.id.btnShorts;
                    LinearLayout btnShorts = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (btnShorts == null) {
                        break missingId3;
                    }
                    id3 = R.id.btnWatch;
                    LinearLayout btnWatch = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (btnWatch == null) {
                        break missingId3;
                    }
                    id3 = R.id.groupFail;
                    LinearLayout groupFail = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (groupFail == null) {
                        break missingId3;
                    }
                    id3 = R.id.groupNudge;
                    LinearLayout groupNudge = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (groupNudge == null) {
                        break missingId3;
                    }
                    id3 = R.id.groupSaved;
                    LinearLayout groupSaved = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (groupSaved == null) {
                        break missingId3;
                    }
                    id3 = R.id.ivNudgeIcon;
                    ImageView ivNudgeIcon = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (ivNudgeIcon == null) {
                        break missingId3;
                    }
                    id3 = R.id.ivSavedThumb;
                    ShapeableImageView ivSavedThumb = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (ivSavedThumb == null) {
                        break missingId3;
                    }
                    id3 = R.id.layoutActions;
                    LinearLayout layoutActions = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (layoutActions == null) {
                        break missingId3;
                    }
                    id3 = R.id.layoutHighlights;
                    LinearLayout layoutHighlights = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (layoutHighlights == null) {
                        break missingId3;
                    }
                    id3 = R.id.layoutNudgeText;
                    LinearLayout layoutNudgeText = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (layoutNudgeText == null) {
                        break missingId3;
                    }
                    id3 = R.id.layoutParts;
                    LinearLayout layoutParts = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (layoutParts == null) {
                        break missingId3;
                    }
                    id3 = R.id.layoutSaving;
                    LinearLayout layoutSaving = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (layoutSaving == null) {
                        break missingId3;
                    }
                    id3 = R.id.pbHighlights;
                    LinearProgressIndicator pbHighlights = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (pbHighlights == null) {
                        break missingId3;
                    }
                    id3 = R.id.rowHighlights;
                    LinearLayout rowHighlights = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (rowHighlights == null) {
                        break missingId3;
                    }
                    id3 = R.id.rowNudgeSwitch;
                    LinearLayout rowNudgeSwitch = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (rowNudgeSwitch == null) {
                        break missingId3;
                    }
                    id3 = R.id.switchSaveVideo;
                    MaterialSwitch switchSaveVideo = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (switchSaveVideo == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvFailBody;
                    TextView tvFailBody = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvFailBody == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvHighlightsAuto;
                    TextView tvHighlightsAuto = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvHighlightsAuto == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvHighlightsHint;
                    TextView tvHighlightsHint = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvHighlightsHint == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvHighlightsNote;
                    TextView tvHighlightsNote = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvHighlightsNote == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvNudgeHint;
                    TextView tvNudgeHint = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvNudgeHint == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvSavedHint;
                    TextView tvSavedHint = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvSavedHint == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvSavedMeta;
                    TextView tvSavedMeta = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvSavedMeta == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvSavedTitle;
                    TextView tvSavedTitle = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvSavedTitle == null) {
                        break missingId3;
                    }
                    id3 = R.id.tvShortsSub;
                    TextView tvShortsSub = ViewFinder.findChildViewById(id3, savedVideoBlock);
                    if (tvShortsSub == null) {
                        break missingId3;
                    }
                    // The block's root must be a LinearLayout, or this cast fails once every child
                    // has been found.
                    _savedVideoBlock = new SavedVideoBinding((LinearLayout) savedVideoBlock, btnEdit,
                            btnShorts, btnWatch, groupFail, groupNudge, groupSaved, ivNudgeIcon, ivSavedThumb,
                            layoutHighlights, layoutNudgeText, layoutParts, layoutSaving,
                            pbHighlights, rowHighlights, rowNudgeSwitch, switchSaveVideo, tvFailBody,
                            tvHighlightsAuto, tvHighlightsHint, tvHighlightsNote, tvNudgeHint, tvSavedHint,
                            tvSavedMeta, tvSavedTitle, tvShortsSub);
                    break foundSavedVideo;
                }
                String resourceName = savedVideoBlock.getResources().getResourceName(id3);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // After the three nested blocks above, the search returns to root-level views, and id
            // again records each attempt.
            id = R.id.tvRestricted;
            AppCompatTextView tvRestricted = ViewFinder.findChildViewById(id, rootView);
            if (tvRestricted == null) {
                break missingId;
            }
            id = R.id.tvWarning;
            AppCompatTextView tvWarning = ViewFinder.findChildViewById(id, rootView);
            if (tvWarning == null) {
                break missingId;
            }
            id = R.id.selmeRelPanel;
            // The panel is checked on two levels: its direct children use panelId, and the
            // children of the card inside it use id4.
            View selmeRelPanel = ViewFinder.findChildViewById(id, rootView);
            if (selmeRelPanel == null) {
                break missingId;
            }
            OverlayBinding _selmeRelPanel1;
            // Tracks lookups directly under selmeRelPanel. Failures inside panelCard use id4
            // instead, so panelId still names panelCard at that point.
            int panelId;
            foundPanel: {
                missingPanelId: {
                    // The sheet must be found by this exact view type; if it is absent, the error
                    // names layoutPanelSheet through selmeRelPanel's resources.
                    panelId = R.id.layoutPanelSheet;
                    SwipeDismissEndLayout layoutPanelSheet = ViewFinder.findChildViewById(panelId, selmeRelPanel);
                    if (layoutPanelSheet == null) {
                        break missingPanelId;
                    }
                    panelId = R.id.panelCard;
                    // Fetched as a plain View because its children are checked in the nested block
                    // below before the card binding is built.
                    View panelCard = ViewFinder.findChildViewById(panelId, selmeRelPanel);
                    if (panelCard == null) {
                        break missingPanelId;
                    }
                    StatusRowBinding _selmeRelPanel;
                    // Card failures throw directly against panelCard's resources and never break
                    // out to missingPanelId, which would name the card instead of the absent
                    // child.
                    int id4;
                    foundCard: {
                        missingId4: {
                            // Five children of the card must all be found; for example, if
                            // tvSelmeRelNote is absent, id4 names it and the card's own handler
                            // throws.
                            id4 = R.id.layoutSelmeRelRows;
                            LinearLayout layoutSelmeRelRows = ViewFinder.findChildViewById(id4, panelCard);
                            if (layoutSelmeRelRows == null) {
                                break missingId4;
                            }
                            id4 = R.id.tvSelmeRelEnableVod;
                            TextView tvSelmeRelEnableVod = ViewFinder.findChildViewById(id4, panelCard);
                            if (tvSelmeRelEnableVod == null) {
                                break missingId4;
                            }
                            id4 = R.id.tvSelmeRelNote;
                            TextView tvSelmeRelNote = ViewFinder.findChildViewById(id4, panelCard);
                            if (tvSelmeRelNote == null) {
                                break missingId4;
                            }
                            id4 = R.id.tvSelmeRelTabLink;
                            TextView tvSelmeRelTabLink = ViewFinder.findChildViewById(id4, panelCard);
                            if (tvSelmeRelTabLink == null) {
                                break missingId4;
                            }
                            id4 = R.id.tvSelmeRelTitle;
                            TextView tvSelmeRelTitle = ViewFinder.findChildViewById(id4, panelCard);
                            if (tvSelmeRelTitle == null) {
                                break missingId4;
                            }
                            // The card root must be a LinearLayout, or this cast throws after all
                            // five lookups have succeeded.
                            _selmeRelPanel = new StatusRowBinding((LinearLayout) panelCard, layoutSelmeRelRows,
                                    tvSelmeRelEnableVod, tvSelmeRelNote, tvSelmeRelTabLink, 2);
                            break foundCard;
                        }
                        // Resolved against panelCard's resources, which are the same ones the
                        // javadoc describes for nested failures.
                        String resourceName = panelCard.getResources().getResourceName(id4);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    // Reached only after the card succeeded; panelId moves from panelCard to
                    // vPanelScrim here, so a missing scrim is reported under its own name.
                    panelId = R.id.vPanelScrim;
                    View vPanelScrim = ViewFinder.findChildViewById(panelId, selmeRelPanel);
                    if (vPanelScrim == null) {
                        break missingPanelId;
                    }
                    // The panel root must be a FrameLayout; the card binding built just above is
                    // passed in as one of the panel's parts.
                    _selmeRelPanel1 = new OverlayBinding((FrameLayout) selmeRelPanel,
                            layoutPanelSheet, _selmeRelPanel, vPanelScrim, 4);
                    break foundPanel;
                }
                // Reached only through break missingPanelId, which fires when the sheet, the card
                // or the scrim is absent, never when a child of the card is absent.
                String resourceName = selmeRelPanel.getResources().getResourceName(panelId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            id = R.id.selmeRelStrip;
            // The strip is fetched as a plain View and its three children are checked next with
            // id5.
            View selmeRelStrip1 = ViewFinder.findChildViewById(id, rootView);
            if (selmeRelStrip1 == null) {
                break missingId;
            }
            ToggleRowBinding _selmeRelStrip;
            int id5;
            foundStrip: {
                missingId5: {
                    // All three strip children must exist; the first absent one is reported
                    // through the strip's own resources.
                    id5 = R.id.layoutStripChips;
                    LinearLayout layoutStripChips = ViewFinder.findChildViewById(id5, selmeRelStrip1);
                    if (layoutStripChips == null) {
                        break missingId5;
                    }
                    id5 = R.id.tvStripAll;
                    TextView tvStripAll = ViewFinder.findChildViewById(id5, selmeRelStrip1);
                    if (tvStripAll == null) {
                        break missingId5;
                    }
                    id5 = R.id.tvStripLabel;
                    TextView tvStripLabel = ViewFinder.findChildViewById(id5, selmeRelStrip1);
                    if (tvStripLabel == null) {
                        break missingId5;
                    }
                    // The strip root must be a LinearLayout, or this cast fails after its three
                    // lookups have succeeded.
                    _selmeRelStrip = new ToggleRowBinding((LinearLayout) selmeRelStrip1, layoutStripChips,
                            tvStripAll, 5);
                    break foundStrip;
                }
                String resourceName = selmeRelStrip1.getResources().getResourceName(id5);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // This is the last required root-level view; once it is found, every check in bind has
            // passed.
            id = R.id.viewAdsEndStream;
            LinearLayout viewAdsEndStream = ViewFinder.findChildViewById(id, rootView);
            if (viewAdsEndStream == null) {
                break missingId;
            }
            // Reached only when all fifteen required root-level views and every child of the
            // nested blocks were found; the cast to FrameLayout throws ClassCastException if bind
            // was given a root of another type.
            return new EndStreamBinding((FrameLayout) rootView, btnBack, btnShareReplay, endContent,
                    _endHeader, _endSummary, layoutEndButtons, pbLoadAds, _savedVideoBlock, tvRestricted, tvWarning,
                    _selmeRelPanel1, _selmeRelStrip, viewAdsEndStream);
        }
        // Reached only through a break out of missingId; id names the absent root-level view,
        // resolved through rootView's resources, and the unchecked exception needs no throws
        // clause.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
