/*
 * Packs a deferred call as a Function0. The kind picks one of seven branches, target is the object
 * the branch acts on, and flag chooses between two outcomes. invoke casts target to the type that
 * its kind expects, so a kind paired with another type of target throws ClassCastException. Most
 * branches return Unit; kind 1 returns an analytics event, and the default returns whatever Xh.a
 * returns.
 */
package ads;

import android.content.Context;

import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.analytics.models.PublicApiEvent;
import com.appodeal.ads.modules.common.internal.adtype.AdType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.Xh;

import effects.VolumeFade;
import app.live.dialog2.VideoActionsDialog;
import app.schedule.UpcomingDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction
  implements Function0
{
  /**
   * Kinds 0 to 5 have their own case in invoke; any other value goes to the default.
   */
  public final int kind;
  public final Object target;
  public final boolean flag;

  public DeferredAction(Object target, boolean flag, int kind)
  {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final Object invoke() {
    ShortsEditorActivity activity;
    boolean flag;
    Object target;
    int kind = this.kind;
    flag = this.flag;
    target = this.target;
    switch (kind) {
      case 1:
        // Returns the event itself rather than Unit: true records SHOW and false records
        // SHOW_ERROR.
        return new PublicApiEvent.SdkApiShow((AdType)target, flag?PublicApiEvent.Result.SHOW:PublicApiEvent.Result.SHOW_ERROR);
      case 0: {
        activity = (ShortsEditorActivity)target;
        VolumeFade callback = new VolumeFade(flag, 2);
        // Passes 300L and a kind-2 VolumeFade that carries flag; the text choices are refreshed
        // only after the project update call.
        activity.updateProject(300L, callback);
        activity.updateTextChoices();
        return Unit.INSTANCE;
      }
      case 2: {
        // The property is stored as the string "true" or "false" on the analytics instance for the
        // application context.
        FirebaseAnalytics.getInstance(((Context)target).getApplicationContext()).setUserProperty("is_vip", String.valueOf(flag));
        return Unit.INSTANCE;
      }
      case 3: {
        VideoActionsDialog dialog = (VideoActionsDialog)target;
        // A true flag sends the unremind action; a false flag asks the delegate to request a
        // reminder instead.
        if (flag) dialog.sendAction("sched_action_unremind"); else dialog.delegate.requestReminder();
        return Unit.INSTANCE;
      }
      case 4: {
        UpcomingDetailFragment fragment = (UpcomingDetailFragment)target;
        // This is the same choice as kind 3, made for the fragment, whose scheduleActions requests
        // the reminder.
        if (flag) fragment.sendAction("sched_action_unremind"); else fragment.scheduleActions.requestReminder();
        return Unit.INSTANCE;
      }
      case 5: {
        YouTubeVideoPlayerActivity playerActivity = (YouTubeVideoPlayerActivity)target;
        // Only a true flag does anything: the banner view id is set before the show call on
        // placement banner_yt_player.
        if (flag) { Appodeal.setBannerViewId(com.dalnetix.lily.live.R.id.appodealBannerView); Appodeal.show(playerActivity, 64, "banner_yt_player"); }
        return Unit.INSTANCE;
      }
      default:
        return Xh.a((Xh)target, flag);
    }
  }

  /**
   * Sets the same fields as the first constructor with flag and target in swapped positions, so
   * either argument order builds the same action.
   */
  public DeferredAction(boolean flag, Object target, int kind) {
    this.kind = kind;
    this.flag = flag;
    this.target = target;
  }
}
