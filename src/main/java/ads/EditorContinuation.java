package ads;

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for resuming verifyMusic on the editor activity.
 */
public final class EditorContinuation extends ContinuationImpl {
  public final ShortsEditorActivity activity;

  public EditorContinuation(ShortsEditorActivity activity, Continuation completion) {
    super(completion);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // High bit marks that the callee is being resumed.
    label = label | 1 << 31;
    this.result = result;
    // Passing this continuation lets the callee continue from the saved label and result.
    return activity.verifyMusic(owner, this);
  }

  public int label;
  public Object result;
  public ShortsEditSpec owner;
}
