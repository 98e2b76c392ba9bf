/*
 * A suspend lambda that finds a named element on a MelviBexController. When it is a
 * ProgressTarget, a ProgressRunnable carrying from, to and ratio is posted to the main thread. A
 * missing element, or one of another type, is logged under the action "progress" with "Progress"
 * as the expected type. This lambda has no state field and only one behaviour.
 */
package app.melvibex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ViewFinder;
import app.icons.ProgressTarget;
import app.util3.MainThread;

public final class ProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {


   public final float ratio;
   public final MelviBexController controller;
   public final long from;
   public final String name;
   public final long to;

   public ProgressCoroutine(MelviBexController controller, String name, Continuation continuation, long from, long to, float ratio) {
      super(2, continuation);
      this.controller = controller;
      this.name = name;
      this.from = from;
      this.to = to;
      this.ratio = ratio;
   }

   /**
    * Copies every field into a new instance bound to the given continuation; the first argument is
    * ignored.
    */
   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ProgressCoroutine(this.controller, this.name, continuation, this.from, this.to, this.ratio);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Builds a fresh copy and runs it at once with Unit as the resume value.
      return ((ProgressCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      ViewFinder.throwOnFailure(result);
      MelviBexController melviBexController = this.controller;
      String elementName = this.name;
      // Only the lookup runs on this coroutine; the update on the target is deferred to the posted
      // runnable.
      Object element = melviBexController.findElement(elementName);
      if (element == null) {
         MelviBexController.logNotFound(melviBexController, "progress", elementName);
      } else if (ProgressTarget.class.isInstance(element)) {
         if (ProgressTarget.class.isInstance(element)) {
            // The type is tested before posting because ProgressRunnable casts target to
            // ProgressTarget without a check.
            MainThread.post(new ProgressRunnable(element, this.from, this.to, this.ratio));
         }
      } else {
         MelviBexController.logWrongType(melviBexController, "progress", elementName, "Progress");
      }

      return Unit.INSTANCE;
   }
}
