package ads;

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

/**
 * Continuation state for resuming validateMusicFile on the editor activity.
 */
public final class EditorContinuation extends r50.c_2 {
  public final ShortsEditorActivity activity;

  public EditorContinuation(ShortsEditorActivity activity, r50.c_2 completion) {
    super(completion);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // High bit marks that the callee is being resumed.
    label = label | 1 << 31;
    this.result = result;
    // Passing this continuation lets the callee continue from the saved label and result.
    return ShortsEditorActivity.validateMusicFile(activity, null, this);
  }

  public int label;
  public Object result;
  public ShortsEditSpec owner;
}
