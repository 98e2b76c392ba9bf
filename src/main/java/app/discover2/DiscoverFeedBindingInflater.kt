/*
 * Builds the discover feed screen's view binding from its layout, and returns one only when the
 * layout holds every view the binding requires. The single invoke inflates the layout against the
 * optional parent and attaches it only on request. It then looks up each child ID in a fixed order
 * through ViewFinder, with each lookup nested inside the success of the one before. A running ID
 * records the lookup in progress, so the first missing view is the one named when the method
 * throws. Only after every lookup succeeds is the binding built from the root and the found views.
 */
package app.discover2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentDiscoverFeedBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R
import kotlin.jvm.functions.Function3

// Inflates fragment_discover_feed and binds its required child views; pillFilters and platformChips are only checked for presence.
object DiscoverFeedBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDiscoverFeedBinding> {
    /**
     * The parameters follow the inflater's own shape of layout parent plus attach flag, so this
     * object can serve wherever a three-argument binding factory of that shape is expected. It
     * either returns a fully populated binding or throws, and never returns a partial one.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): FragmentDiscoverFeedBinding {
        // Passing group as the parent lets the inflater build layout parameters suited to that
        // parent, while false keeps the inflater from attaching the view itself.
        val view = inflater.inflate(R.layout.fragment_discover_feed, group, false);
        // Attaching is done by hand after inflation; because of group!!, asking to attach with a
        // null parent throws NullPointerException before any lookup runs.
        if (booleanValue) group!!.addView(view)
        // i always holds the ID about to be searched, so whichever lookup yields null leaves its
        // own ID here for the message at the end; for example, if chipKick is absent, the chain
        // stops with i equal to R.id.chipKick.
        var i = R.id.btnFilters;
        // Each null check guards the next lookup, so one missing view skips every later lookup and
        // control falls straight through to the throw.
        val btnFilters: FrameLayout? = ViewFinder.findChildViewById(R.id.btnFilters, view);
        if (btnFilters != null) {
            i = R.id.chipFacebook;
            val chipFacebook: TextView? = ViewFinder.findChildViewById(R.id.chipFacebook, view);
            if (chipFacebook != null) {
                i = R.id.chipKick;
                val chipKick: TextView? = ViewFinder.findChildViewById(R.id.chipKick, view);
                if (chipKick != null) {
                    i = R.id.chipTwitch;
                    val chipTwitch: TextView? = ViewFinder.findChildViewById(R.id.chipTwitch, view);
                    if (chipTwitch != null) {
                        i = R.id.chipYouTube;
                        val chipYouTube: TextView? = ViewFinder.findChildViewById(R.id.chipYouTube, view);
                        if (chipYouTube != null) {
                            i = R.id.etSearch;
                            val etSearch: EditText? = ViewFinder.findChildViewById(R.id.etSearch, view);
                            if (etSearch != null) {
                                i = R.id.modeTabs;
                                val modeTabs: FrameLayout? = ViewFinder.findChildViewById(R.id.modeTabs, view);
                                if (modeTabs != null) {
                                    i = R.id.modeTabsRow;
                                    val modeTabsRow: LinearLayout? = ViewFinder.findChildViewById(R.id.modeTabsRow, view);
                                    if (modeTabsRow != null) {
                                        i = R.id.pillFilters;
                                        val pillFilters: TextView? = ViewFinder.findChildViewById(R.id.pillFilters, view);
                                        if (pillFilters != null) {
                                            i = R.id.platformChips;
                                            val platformChips: LinearLayout? = ViewFinder.findChildViewById(R.id.platformChips, view);
                                            if (platformChips != null) {
                                                i = R.id.rvFeed;
                                                val rvFeed: RecyclerView? = ViewFinder.findChildViewById(R.id.rvFeed, view);
                                                if (rvFeed != null) {
                                                    i = R.id.swipeRefresh;
                                                    val swipeRefresh: SwipeRefreshLayout? = ViewFinder.findChildViewById(R.id.swipeRefresh, view);
                                                    if (swipeRefresh != null) {
                                                        i = R.id.tabLive;
                                                        val tabLive: LinearLayout? = ViewFinder.findChildViewById(R.id.tabLive, view);
                                                        if (tabLive != null) {
                                                            i = R.id.tabNew;
                                                            val tabNew: TextView? = ViewFinder.findChildViewById(R.id.tabNew, view);
                                                            if (tabNew != null) {
                                                                i = R.id.tabRanking;
                                                                val tabRanking: TextView? = ViewFinder.findChildViewById(R.id.tabRanking, view);
                                                                if (tabRanking != null) {
                                                                    i = R.id.tabThumb;
                                                                    // tabThumb is any view: only its size and position
                                                                    // are used.
                                                                    val tabThumb = ViewFinder.findChildViewById<android.view.View>(R.id.tabThumb, view);
                                                                    if (tabThumb != null) {
                                                                        i = R.id.tvFilterBadge;
                                                                        val tvFilterBadge: TextView? = ViewFinder.findChildViewById(R.id.tvFilterBadge, view);
                                                                        if (tvFilterBadge != null) {
                                                                            i = R.id.tvLiveCount;
                                                                            val tvLiveCount: TextView? = ViewFinder.findChildViewById(R.id.tvLiveCount, view);
                                                                            if (tvLiveCount != null) {
                                                                                i = R.id.tvLiveDot;
                                                                                val tvLiveDot: TextView? = ViewFinder.findChildViewById(R.id.tvLiveDot, view);
                                                                                if (tvLiveDot != null) {
                                                                                    i = R.id.tvLiveLabel;
                                                                                    val tvLiveLabel: TextView? = ViewFinder.findChildViewById(R.id.tvLiveLabel, view);
                                                                                    // tvLiveLabel is the last check, and its success is
                                                                                    // the only path that returns.
                                                                                    if (tvLiveLabel != null)
                                                                                        // The root is cast to CoordinatorLayout, so a layout
                                                                                        // with a different root type fails here with
                                                                                        // ClassCastException; the arguments must stay in the
                                                                                        // same order as the binding's constructor
                                                                                        // parameters.
                                                                                        return FragmentDiscoverFeedBinding(view as CoordinatorLayout, btnFilters, chipFacebook, chipKick, chipTwitch, chipYouTube, etSearch, modeTabs, modeTabsRow, rvFeed, swipeRefresh, tabLive, tabNew, tabRanking, tabThumb, tvFilterBadge, tvLiveCount, tvLiveDot, tvLiveLabel)
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup came back null; getResourceName turns the recorded ID into
        // its package:type/entry form, so a missing chipKick gives a message ending in id/chipKick
        // that names the view in the crash log.
        throw NullPointerException(("Missing required view with ID: ") + view.getResources().getResourceName(i));
    }
}
