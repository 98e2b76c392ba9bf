/*
 * Holds every view of a live room list item, so an adapter can fill the item without repeated
 * lookups. bind looks up the item's children by id in a fixed order, and each lookup runs only
 * after the previous view was found. It builds the binding once all eighteen lookups succeed. The
 * first missing view stops the chain, and its resource name is put into a NullPointerException.
 * getRoot returns the item's LinearLayout root, which bind also stores as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import view.RootProvider;

public final class LiveRoomItemBinding implements RootProvider {
    public final LinearLayout root;

    /**
     * Fields are assigned straight from the arguments with no checks. When bind is the caller, the
     * same layout arrives as both root and contentLayout, so those two fields then refer to one
     * view.
     */
    public LiveRoomItemBinding(LinearLayout root, View avatarRing, ImageView btnMore, TextView btnView, LinearLayout contentLayout, LinearLayout chipRow, ImageView avatar, ImageView banner, ImageView platformBadge, TextView categoryChip, TextView description, TextView languageChip, TextView livePill, TextView meta, TextView name, TextView rankBadge, TextView stats, TextView when, TextView youChip) {
        this.root = root;
        this.avatarRing = avatarRing;
        this.btnMore = btnMore;
        this.btnView = btnView;
        this.contentLayout = contentLayout;
        this.chipRow = chipRow;
        this.avatar = avatar;
        this.banner = banner;
        this.platformBadge = platformBadge;
        this.categoryChip = categoryChip;
        this.description = description;
        this.languageChip = languageChip;
        this.livePill = livePill;
        this.meta = meta;
        this.name = name;
        this.rankBadge = rankBadge;
        this.stats = stats;
        this.when = when;
        this.youChip = youChip;
    }

    /**
     * Declared as a plain View, so the ring need not be an ImageView or TextView.
     */
    public final View avatarRing;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * when is filled from the tvWhen view and youChip from tvYouChip.
     */
    public final TextView when;
    public final TextView youChip;

    /**
     * A null result from ViewFinder.findView counts as a missing view. A view that is found but
     * belongs to another class than the cast expects fails with ClassCastException, not with the
     * NullPointerException thrown below.
     */
    public static LiveRoomItemBinding bind(View view) {
        // i is reassigned before every lookup, so after the chain it still holds the id that
        // failed. For example, if tvMeta is absent, the nesting stops there, i equals R.id.tvMeta,
        // and the message carries that id's resource name.
        int i = R.id.avatarRing;
        View avatarRingView = ViewFinder.findView(i, view);
        if (avatarRingView != null) {
            i = R.id.btnMore;
            ImageView btnMoreView = (ImageView) ViewFinder.findView(i, view);
            if (btnMoreView != null) {
                i = R.id.btnView;
                TextView btnViewText = (TextView) ViewFinder.findView(i, view);
                if (btnViewText != null) {
                    // The item root must be a LinearLayout. This cast runs only after avatarRing,
                    // btnMore and btnView are found, so a root of the wrong type surfaces here as
                    // ClassCastException.
                    LinearLayout layout = (LinearLayout) view;
                    i = R.id.chipRow;
                    LinearLayout chipRowLayout = (LinearLayout) ViewFinder.findView(i, view);
                    if (chipRowLayout != null) {
                        // footer has to be present for bind to succeed, though the returned
                        // binding takes its contentLayout from the root layout instead.
                        i = R.id.footer;
                        LinearLayout footerLayout = (LinearLayout) ViewFinder.findView(i, view);
                        if (footerLayout != null) {
                            i = R.id.ivAvatar;
                            ImageView avatarView = (ImageView) ViewFinder.findView(i, view);
                            if (avatarView != null) {
                                i = R.id.ivBanner;
                                ImageView bannerView = (ImageView) ViewFinder.findView(i, view);
                                if (bannerView != null) {
                                    i = R.id.ivPlatformBadge;
                                    ImageView platformBadgeView = (ImageView) ViewFinder.findView(i, view);
                                    if (platformBadgeView != null) {
                                        i = R.id.tvCategoryChip;
                                        TextView categoryChipView = (TextView) ViewFinder.findView(i, view);
                                        if (categoryChipView != null) {
                                            i = R.id.tvDescription;
                                            TextView descriptionView = (TextView) ViewFinder.findView(i, view);
                                            if (descriptionView != null) {
                                                i = R.id.tvLanguageChip;
                                                TextView languageChipView = (TextView) ViewFinder.findView(i, view);
                                                if (languageChipView != null) {
                                                    i = R.id.tvLivePill;
                                                    TextView livePillView = (TextView) ViewFinder.findView(i, view);
                                                    if (livePillView != null) {
                                                        i = R.id.tvMeta;
                                                        TextView metaView = (TextView) ViewFinder.findView(i, view);
                                                        if (metaView != null) {
                                                            i = R.id.tvName;
                                                            TextView nameView = (TextView) ViewFinder.findView(i, view);
                                                            if (nameView != null) {
                                                                i = R.id.tvRankBadge;
                                                                TextView rankBadgeView = (TextView) ViewFinder.findView(i, view);
                                                                if (rankBadgeView != null) {
                                                                    i = R.id.tvStats;
                                                                    TextView statsView = (TextView) ViewFinder.findView(i, view);
                                                                    if (statsView != null) {
                                                                        i = R.id.tvWhen;
                                                                        TextView textView = (TextView) ViewFinder.findView(i, view);
                                                                        if (textView != null) {
                                                                            i = R.id.tvYouChip;
                                                                            TextView youChipView = (TextView) ViewFinder.findView(i, view);
                                                                            if (youChipView != null) {
                                                                                // Arguments follow the constructor's order. The root
                                                                                // layout is passed twice, first as root and again as
                                                                                // contentLayout, and textView from tvWhen becomes
                                                                                // the when field.
                                                                                return new LiveRoomItemBinding(layout, avatarRingView, btnMoreView, btnViewText, layout, chipRowLayout, avatarView, bannerView, platformBadgeView, categoryChipView, descriptionView, languageChipView, livePillView, metaView, nameView, rankBadgeView, statsView, textView, youChipView);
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
        // Reached only when some lookup returned null. getResourceName turns i into its
        // package:type/entry name, and the method throws rather than returning a partly filled
        // binding.
        String resourceName = view.getResources().getResourceName(i);
        StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        throw new NullPointerException(stringBuilder.toString());
    }

    public final ImageView banner;
    public final TextView categoryChip;
    public final ImageView btnMore;
    public final LinearLayout chipRow;
    /**
     * When built by bind, this is the same LinearLayout as root.
     */
    public final LinearLayout contentLayout;

    public final TextView languageChip;
    public final TextView livePill;
    public final TextView meta;
    public final TextView name;
    public final TextView rankBadge;
    public final TextView description;
    /**
     * btnView comes from R.id.btnView and is a TextView, not a Button, while btnMore is an
     * ImageView.
     */
    public final TextView btnView;
    public final TextView stats;
    public final ImageView avatar;
    public final ImageView platformBadge;
}
