/*
 * One click listener shared by many unrelated views: the kind fixed at construction picks a branch
 * in onClick, and that branch casts target to the type it expects, so a mismatched pair fails with
 * ClassCastException on the first click. The branches dismiss dialogs and sheets, finish
 * activities, toggle panels, clear a chat overlay, detect double taps on a floating bubble and
 * reset player track selections. Neither field changes after construction, so one instance repeats
 * the same action on every click.
 */
package ui.endcard;

import actions.ClickAction;

import adapters.ChatAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.bubble.overlay.BubblePositionRestorer;
import app.bubble.overlay.ChatOverlay;
import app.bubble.overlay.OverlayController;
import app.bubble.overlay.OverlayPanel;
import app.bubble.overlay.TapType;

import app.category.CategoryTagsController;

import app.discover2.ChannelMenuSheet;
import app.discover2.DiscoverDetailSheet;
import app.discover2.DiscoverFeedFragment;
import app.discover2.DiscoverSortSheet;
import app.discover2.FragmentHost;

import app.live.dialog2.ChatInputDialog;
import app.live.dialog2.FeatureSpotlightDialog;
import app.live.dialog2.ShareLinksDialogFragment;

import chat.MessageQueue;

import com.dalnetix.lily.live.activities.FAQRTMPActivity;
import com.dalnetix.lily.live.activities.FacebookVideoActivity;
import com.dalnetix.lily.live.activities.SettingsActivity;
import com.dalnetix.lily.live.activities.VipActivity;
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.common.base.Preconditions;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.SwitchView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;

import dialogs.MessageDialog;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import mraid.MraidTask;
import mraid.TouchableView;

import org.zaldetra.sdk.ads.banner.f_2;

import player.PlayerController;
import player.PlayerHandle;
import player.TrackParams;

import resources.OverflowController;
import resources.PlayerIds;
import resources.PlayerSettingsView;
import resources.PlayerStrings;
import resources.SettingsItemHolder;
import resources.SettingsSheet;

import timing.TapTimer;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chosen once per instance; it selects the branch in onClick and so fixes the type that target
     * must have.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 does nothing; EndCardView gives this kind to its skip and close buttons,
                // so their clicks have no effect here.
                break;
            case 1:
                ((MessageDialog) target).dismiss();
                break;
            case 2:
                ComponentWebView.a((ComponentWebView) target, view);
                return;
            case 3:
                ((ChatInputDialog) target).dismissAllowingStateLoss();
                return;
            case 4:
                ((FeatureSpotlightDialog) target).dismissAllowingStateLoss();
                return;
            case 5:
                ((ShareLinksDialogFragment) target).dismissAllowingStateLoss();
                return;
            case 6: {
                TouchableView touchableView = (TouchableView) target;
                Objects.toString(touchableView.viewState);
                // The MRAID task is posted to the view's own handler rather than run inline, so it
                // executes after this click returns.
                touchableView.handler.post(new MraidTask(touchableView, 2));
                return;
            }
            case 7: {
                Activity activity = (RtmpPresetSetupActivity) target;
                int screenId = RtmpPresetSetupActivity.screenId;
                activity.finish();
                return;
            }
            case 8:
                ((ClickAction) target).perform();
                return;
            case 9:
                SelectView.c((SelectView) target, view);
                return;
            case 10:
                SwitchView.a((SwitchView) target, view);
                return;
            case 11:
                ((DiscoverDetailSheet) target).dismiss();
                return;
            case 12: {
                ChannelMenuSheet channelMenuSheet = (ChannelMenuSheet) target;
                ((RadioGroup) channelMenuSheet.getBinding().optionsGroup).setVisibility(View.VISIBLE);
                channelMenuSheet.getBinding().optionsHeader.setVisibility(View.VISIBLE);
                return;
            }
            case 13: {
                Fragment fragment = (DiscoverFeedFragment) (FragmentHost) target;
                // The sheet is looked up by the same tag it is shown with, so a repeated tap
                // cannot stack a second sort sheet while one is open.
                if (fragment.getChildFragmentManager().findFragmentByTag("DiscoverSortSheet") == null) {
                    new DiscoverSortSheet().show(fragment.getChildFragmentManager(), "DiscoverSortSheet");
                }
                return;
            }
            case 14: {
                CategoryTagsController categoryTagsController = (CategoryTagsController) target;
                // Flips search from its current state, so consecutive clicks alternate between
                // open and closed.
                categoryTagsController.setSearchOpen(!categoryTagsController.isSearchShown());
                return;
            }
            case 15:
                ((f_2) target).invoke();
                return;
            case 16:
                ((f_2) target).invoke();
                return;
            case 17: {
                Activity activity = (FAQRTMPActivity) target;
                int screenId = FAQRTMPActivity.screenId;
                activity.finish();
                return;
            }
            case 18: {
                FacebookVideoActivity activity = (FacebookVideoActivity) target;
                int screenId = FacebookVideoActivity.screenId;
                // When this activity is the task root, finishing it alone would leave the task
                // empty, so HomeActivity is started first and the user lands there; otherwise
                // finishing returns to the activity below.
                if (!activity.isTaskRoot()) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                }
                return;
            }
            case 19: {
                Activity activity = (SettingsActivity) target;
                int screenId = SettingsActivity.screenId;
                activity.finish();
                return;
            }
            case 20: {
                VipActivity activity = (VipActivity) target;
                int screenId = VipActivity.screenId;
                // Same task-root rule as kind 18: HomeActivity is started before finishing only
                // when nothing lies beneath this activity.
                if (!activity.isTaskRoot()) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                }
                return;
            }
            case 21: {
                ChatOverlay chatOverlay = (ChatOverlay) target;
                MessageQueue messageQueue = chatOverlay.messageQueue;
                // The queue is emptied by swapping in an empty list, then the overlay redraws, and
                // only after that is onCleared invoked, so its receiver already sees no messages.
                messageQueue.items = CollectionsKt.emptyList();
                chatOverlay.refresh();
                chatOverlay.onCleared.invoke();
                return;
            }
            case 22: {
                OverlayPanel overlayPanel = (OverlayPanel) target;
                overlayPanel.notifyTouched();
                BubblePositionRestorer bubblePositionRestorer = overlayPanel.positionRestorer;
                Handler handler = overlayPanel.handler;
                TapTimer tapTimer = overlayPanel.tapTimer;
                // With double tap disabled, every click is handled as a plain tap at once, and the
                // stored time is reset to the Long.MIN_VALUE sentinel that means no first tap is
                // pending.
                if (!((OverlayController) overlayPanel.controllerRef.controller).settings.store.isDoubleTapEnabled()) {
                    tapTimer.lastTapTime = Long.MIN_VALUE;
                    overlayPanel.handleTap(TapType.TAP);
                } else {
                    // The sentinel check below matters: elapsedRealtime minus Long.MIN_VALUE
                    // overflows to a negative number, which would pass the 280 ms test and fake a
                    // double tap.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long lastTapTime = tapTimer.lastTapTime;
                    // a second tap within 280 ms counts as a double tap
                    if (lastTapTime != Long.MIN_VALUE && elapsedRealtime - lastTapTime <= 280L) {
                        // Example: a first tap at 1000 ms posts the restorer for about 1280 ms; a
                        // second tap at 1200 ms is 200 ms later, so the pending restorer is
                        // removed, a double tap is handled and the sentinel is restored.
                        tapTimer.lastTapTime = Long.MIN_VALUE;
                        handler.removeCallbacks(bubblePositionRestorer);
                        overlayPanel.handleTap(TapType.DOUBLE_TAP);
                    } else {
                        // A first tap, or one more than 280 ms after the last (1400 after 1000
                        // gives 400), records this time and schedules bubblePositionRestorer to
                        // run unless a second tap removes it.
                        tapTimer.lastTapTime = elapsedRealtime;
                        handler.postDelayed(bubblePositionRestorer, 280L);
                    }
                }
                return;
            }
            case 23:
                OverflowMenuWrapper.a((OverflowMenuWrapper) target, view);
                return;
            case 24: {
                PlayerSettingsView playerSettingsView = (PlayerSettingsView) target;
                // Toggles the panel from its current expanded flag.
                playerSettingsView.setExpanded(!playerSettingsView.expanded);
                return;
            }
            case 25: {
                PlayerSettingsView playerSettingsView = ((SettingsSheet) target).owner;
                PlayerHandle playerHandle = playerSettingsView.player;
                // Acts only when a player is attached and reports command 29; otherwise the click
                // is ignored and the settings window stays open.
                if (playerHandle != null && ((PlayerController) playerHandle).hasCommand(29)) {
                    TrackParams trackSelectionParameters = playerSettingsView.player.getTrackSelectionParameters();
                    // Clears the overrides for track type 1 and re-enables that type, then writes
                    // the auto-selection label into slot 1 of the settings adapter's labels so the
                    // menu shows the new choice.
                    playerSettingsView.player.setTrackParams(trackSelectionParameters.buildUpon().clearOverrides(1).setTypeDisabled(1, false).build());
                    ChatAdapter chatAdapter = playerSettingsView.settingsAdapter;
                    String string = playerSettingsView.getResources().getString(PlayerStrings.exo_track_selection_auto);
                    ((String[]) chatAdapter.labels)[1] = string;
                    playerSettingsView.settingsWindow.dismiss();
                }
                return;
            }
            case 26: {
                SettingsItemHolder settingsItemHolder = (SettingsItemHolder) target;
                PlayerSettingsView playerSettingsView = settingsItemHolder.owner;
                int bindingAdapterPosition = settingsItemHolder.getBindingAdapterPosition();
                View anchorView = playerSettingsView.anchorView;
                // Row 0 opens the primary list and row 1 the secondary one, both anchored to
                // anchorView, which must be non-null or checkNotNull throws; any other position,
                // including RecyclerView.NO_POSITION (-1) for an unbound holder, just closes the
                // window.
                if (bindingAdapterPosition == 0) {
                    playerSettingsView.showSettings(playerSettingsView.primaryAdapter, Preconditions.checkNotNull(anchorView));
                } else if (bindingAdapterPosition == 1) {
                    playerSettingsView.showSettings(playerSettingsView.secondaryAdapter, Preconditions.checkNotNull(anchorView));
                } else {
                    playerSettingsView.settingsWindow.dismiss();
                }
                return;
            }
            case 27: {
                PlayerSettingsView playerSettingsView = ((SettingsSheet) target).owner;
                PlayerHandle playerHandle = playerSettingsView.player;
                if (playerHandle != null && ((PlayerController) playerHandle).hasCommand(29)) {
                    TrackParams trackSelectionParameters = playerSettingsView.player.getTrackSelectionParameters();
                    // Clears the overrides for track type 3 together with the text language, role
                    // and flag preferences, under the same player and command check as kind 25.
                    playerSettingsView.player.setTrackParams(trackSelectionParameters.buildUpon().clearOverrides(3).clearTextPreferences().clearTextRoles().clearTextFlags().build());
                    playerSettingsView.settingsWindow.dismiss();
                }
                return;
            }
            case 28: {
                OverflowController overflowController = (OverflowController) target;
                // The interaction is reported on every click, even from a view whose id matches
                // neither button and so starts no animation.
                overflowController.onInteraction();
                if (view.getId() == PlayerIds.exo_overflow_show) {
                    overflowController.showAnimator.start();
                } else if (view.getId() == PlayerIds.exo_overflow_hide) {
                    overflowController.hideAnimator.start();
                }
                return;
            }
            default:
                ((f_2) target).invoke();
                return;
        }
    }
}
