package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

/**
 * Views of the create-poll sheet (app.live.dialog2.ShareOptionsSheet, R.layout.sheet_create_poll): the question,
 * four option fields (the first two required; their errors are shown on the fields), and the close, cancel and
 * create buttons.
 */
public final class ErrorFieldHost implements RootProvider {
  public final LinearLayout rootView;
  public final View closeButton;
  public final EditText question;
  public final EditText option1;
  public final EditText option2;
  public final EditText option3;
  public final EditText option4;
  public final TextView cancelButton;
  public final TextView submitButton;

  public ErrorFieldHost(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull EditText question,
      @NonNull EditText option1, @NonNull EditText option2, @NonNull EditText option3, @NonNull EditText option4,
      @NonNull TextView cancelButton, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.question = question;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFieldHost inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_create_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFieldHost bind(@NonNull View view) {
    // Set before each lookup so the thrown message names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnClosePoll;
      View closeButton = ViewFinder.find(id, view);
      if (closeButton == null) break missingId;
      id = R.id.edtPollQuestion;
      EditText question = ViewFinder.find(id, view);
      if (question == null) break missingId;
      id = R.id.edtPollOption1;
      EditText option1 = ViewFinder.find(id, view);
      if (option1 == null) break missingId;
      id = R.id.edtPollOption2;
      EditText option2 = ViewFinder.find(id, view);
      if (option2 == null) break missingId;
      id = R.id.edtPollOption3;
      EditText option3 = ViewFinder.find(id, view);
      if (option3 == null) break missingId;
      id = R.id.edtPollOption4;
      EditText option4 = ViewFinder.find(id, view);
      if (option4 == null) break missingId;
      id = R.id.btnCancelPoll;
      TextView cancelButton = ViewFinder.find(id, view);
      if (cancelButton == null) break missingId;
      id = R.id.btnCreatePoll;
      TextView submitButton = ViewFinder.find(id, view);
      if (submitButton == null) break missingId;
      return new ErrorFieldHost((LinearLayout) view, closeButton, question, option1, option2, option3, option4,
          cancelButton, submitButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
