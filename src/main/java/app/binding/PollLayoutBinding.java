package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

/**
 * Views of the poll results sheet (app.live.dialog2.PollResultFragment): the question, one row per
 * option added to resultContainer, the loading spinner and the close/cancel/done buttons.
 */
public final class PollLayoutBinding implements RootProvider {
  public final LinearLayout rootView;
  public final TextView tvQuestion;
  public final View btnClose;
  public final TextView btnCancel;
  public final TextView btnDone;
  public final LinearLayout resultContainer;
  public final ProgressBar progressBarLoading;

  public PollLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion,
      @NonNull View btnClose, @NonNull TextView btnCancel, @NonNull TextView btnDone,
      @NonNull LinearLayout resultContainer, @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.btnClose = btnClose;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.resultContainer = resultContainer;
    this.progressBarLoading = progressBarLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PollLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.poll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollLayoutBinding bind(@NonNull View view) {
    // Set before each lookup so the thrown message names the view that was missing.
    int id;
    missingId: {
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewFinder.find(id, view);
      if (tvQuestion == null) break missingId;
      id = R.id.btnClose;
      View btnClose = ViewFinder.find(id, view);
      if (btnClose == null) break missingId;
      id = R.id.btnCancel;
      TextView btnCancel = ViewFinder.find(id, view);
      if (btnCancel == null) break missingId;
      id = R.id.btnDone;
      TextView btnDone = ViewFinder.find(id, view);
      if (btnDone == null) break missingId;
      id = R.id.resultContainer;
      LinearLayout resultContainer = ViewFinder.find(id, view);
      if (resultContainer == null) break missingId;
      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewFinder.find(id, view);
      if (progressBarLoading == null) break missingId;
      return new PollLayoutBinding((LinearLayout) view, tvQuestion, btnClose, btnCancel, btnDone,
          resultContainer, progressBarLoading);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
