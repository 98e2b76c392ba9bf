/*
 * Binds a LinearLayout block to its action text view. bind requires both the action and the body
 * text views, keeps only the action one, and builds variant 3. The 13-argument constructor sets
 * variant 2, and the short one takes variant from its caller. getRoot returns rootView for every
 * variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class SchedNudgeBinding implements RootProvider {
  // Layout variant held by this binding; every variant is rooted at rootView.
  public final int variant;

  public final LinearLayout rootView;

  public final TextView btnSchedNudgeAction;

  /**
   * variant is stored unchecked; any value leads getRoot to rootView.
   */
  public SchedNudgeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSchedNudgeAction, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnSchedNudgeAction = btnSchedNudgeAction;
  }

  @NonNull
  public static SchedNudgeBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnSchedNudgeAction;
      TextView btnSchedNudgeAction = ViewFinder.find(R.id.btnSchedNudgeAction, view);
      if (btnSchedNudgeAction == null) {
        break missingId;
      }

      // The cast comes right after the first lookup, so a root that has the action view but is not
      // a LinearLayout throws ClassCastException before the body view is checked.
      LinearLayout root = (LinearLayout) view;

      // The body view must be present but is not stored in the binding.
      id = R.id.tvSchedNudgeBody;
      TextView tvSchedNudgeBody = ViewFinder.find(R.id.tvSchedNudgeBody, view);
      if (tvSchedNudgeBody == null) {
        break missingId;
      }

      // Variant 3 has no case of its own and falls to the default branch of getRoot.
      return new SchedNudgeBinding(root, btnSchedNudgeAction, 3);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  // Only the root and the third view are kept; the other views are ignored.
  public SchedNudgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView btnSchedNudgeAction, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
      @NonNull TextView eighthText, @NonNull TextView ninthText, @NonNull TextView tenthText) {
    // Fixed at 2, though getRoot gives rootView for this value as for every other.
    this.variant = 2;
    this.rootView = rootView;
    this.btnSchedNudgeAction = btnSchedNudgeAction;
  }
}
