/*
 * A two-argument suspend lambda that loads a video from a Uri into the shorts editor through
 * ViewUtils2.loadVideo. invoke makes a fresh copy with create and runs its body at once with Unit.
 * The body never suspends, so the call returns its value directly. Kind 0 yields the load result
 * itself; kind 1 yields only whether that result was non-null.
 */
package ads;

import android.net.Uri;

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.ViewUtils2;

public final class LoadVideoCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final int kind;

  public LoadVideoCoroutine(ShortsEditorActivity activity, Uri uri, Continuation c, int kind) {
    // Arity 2 matches the scope and continuation that invoke receives.
    super(2, c);
    this.kind = kind;
    this.activity = activity; this.uri = uri;
  }

  @Override
  public final Object invoke(Object value1, Object value2) {
    int kind = this.kind;
    CoroutineScope scope = (CoroutineScope)value1;
    Continuation continuation = (Continuation)value2;
    switch (kind) {
      case 0: {
        // Both branches are the same; the kind only changes what invokeSuspend returns.
        return ((LoadVideoCoroutine)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
      default:
        return ((LoadVideoCoroutine)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
  }
  public final ShortsEditorActivity activity;
  public final Uri uri;

  @Override
  public final Continuation create(Object value, Continuation c) {
    int kind = this.kind;
    Uri uri = this.uri;
    switch (kind) {
      // Any kind other than 0 is copied as 1, which runs the same Boolean body.
      case 0: return new LoadVideoCoroutine(activity, uri, c, 0);
      default: return new LoadVideoCoroutine(activity, uri, c, 1);
    }
  }

  @Override
  public final Object invokeSuspend(Object arg) {
    int kind = this.kind;
    ShortsEditorActivity editor = activity;
    Uri uri = this.uri;
    switch (kind) {
      // throwOnFailure rethrows if the lambda was resumed with a failure, before any loading
      // starts.
      case 0: { kotlin.ResultKt.throwOnFailure(arg); return ViewUtils2.loadVideo(editor, uri); }
      // Example: a null load result gives Boolean.FALSE; any other result gives TRUE.
      default: { kotlin.ResultKt.throwOnFailure(arg); boolean loaded = ViewUtils2.loadVideo(editor, uri) != null; return Boolean.valueOf(loaded); }
    }
  }
}
