/*
 * Packs several suspend blocks over one Boolean into a single class, selected by variant values 0
 * to 11 plus a default, and each block returns either its argument or its negation. invoke
 * receives the Boolean and a Continuation. For most variants it builds a fresh instance through
 * create, which unboxes the argument into value, and then runs invokeSuspend with Unit. Variants
 * 1, 2, 4, 5 and 6 return the argument directly instead. invokeSuspend returns value negated for
 * variants 0, 3, 7, 8 and 10, and unchanged for the rest.
 */
package com.dalnetix.lily.live.services;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class BooleanToggleSuspendLambda extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  /**
   * The Boolean this instance works on. The primitive starts false, so an instance built straight
   * from the constructor reads false unless value is assigned before invokeSuspend runs.
   */
  public boolean value;
  // Selects which of the merged lambda bodies this instance runs
  public final int variant;
  
  /**
   * arity goes to SuspendLambda, and every instance built in this class passes 2, matching
   * Function2's two arguments (the Boolean and the Continuation). variant stays fixed for the
   * instance's life.
   */
  public BooleanToggleSuspendLambda(int arity, Continuation continuation, int variant)
  {
    super(arity, continuation);
    this.variant = variant;
  }
  
  /**
   * Returns a new instance for the same variant, with the completion continuation attached and
   * value unboxed from o. Because each call yields a fresh object, repeated invocations share no
   * state. A null o throws NullPointerException on unboxing, and a non-Boolean o throws
   * ClassCastException. Variant numbers outside 0 to 11 all become 12, which still lands in the
   * default branches.
   */
  @Override
  public final Continuation create(Object o, Continuation continuation)
  {
    switch (variant)
    {
    case 0:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 0);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 1:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 1);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 2:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 2);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 3:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 3);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 4:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 4);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 5:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 5);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 6:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 6);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 7:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 7);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 8:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 8);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 9:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 9);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 10:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 10);
        lambda.value = (Boolean) o;
        return lambda;
      }
    case 11:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 11);
        lambda.value = (Boolean) o;
        return lambda;
      }
    default:
      {
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 12);
        lambda.value = (Boolean) o;
        return lambda;
      }
    }
  }
  
  /**
   * Worked example for variant 0: invoke(Boolean.TRUE, k) calls create, which yields a copy
   * holding true, and invokeSuspend then returns !true, boxed as Boolean.FALSE. A variant reaching
   * the default branches behaves like 9 and 11 and returns the argument unchanged.
   */
  @Override
  public final Object invoke(Object o, Object o1)
  {
    int variant = this.variant;
    Boolean b = (Boolean) o;
    switch (variant)
    {
    case 0:
      {
        // Unboxing here makes a null argument fail with NullPointerException before any instance
        // is created.
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    case 1:
      {
        // These variants return the argument itself, which is the same result invokeSuspend gives
        // for them, without running invokeSuspend.
        Continuation continuation = (Continuation) o1;
        new BooleanToggleSuspendLambda(2, continuation, 1).value = b;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(unit);
        return b;
      }
    case 2:
      {
        Continuation continuation = (Continuation) o1;
        new BooleanToggleSuspendLambda(2, continuation, 2).value = b;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(unit);
        return b;
      }
    case 3:
      {
        Continuation continuation = (Continuation) o1;
        // Builds the instance directly rather than through create, with the same outcome: variant
        // 3 holding b, whose result invokeSuspend then negates.
        BooleanToggleSuspendLambda lambda = new BooleanToggleSuspendLambda(2, continuation, 3);
        lambda.value = b;
        return lambda.invokeSuspend(Unit.INSTANCE);
      }
    case 4:
      {
        Continuation continuation = (Continuation) o1;
        new BooleanToggleSuspendLambda(2, continuation, 4).value = b;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(unit);
        return b;
      }
    case 5:
      {
        Continuation continuation = (Continuation) o1;
        new BooleanToggleSuspendLambda(2, continuation, 5).value = b;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(unit);
        return b;
      }
    case 6:
      {
        Continuation continuation = (Continuation) o1;
        new BooleanToggleSuspendLambda(2, continuation, 6).value = b;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(unit);
        return b;
      }
    case 7:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    case 8:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    case 9:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    case 10:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    case 11:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    default:
      {
        b.booleanValue();
        return ((BooleanToggleSuspendLambda) create(b, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
      }
    }
  }
  
  /**
   * Runs the body chosen by variant on the stored value. Each branch hands the resume value o to
   * ViewFinder.throwOnFailure before computing its result. The result is autoboxed: variant 8
   * holding false returns Boolean.TRUE, while variant 11 holding false returns Boolean.FALSE. No
   * branch returns the suspended marker, so the result is always available at once.
   */
  @Override
  public final Object invokeSuspend(Object o)
  {
    switch (variant)
    {
    case 0:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return !value;
      }
    case 1:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return value;
      }
    case 2:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return value;
      }
    case 3:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return !this.value;
      }
    case 4:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return value;
      }
    case 5:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return value;
      }
    case 6:
      {
        boolean value = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return value;
      }
    case 7:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return !this.value;
      }
    case 8:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return !this.value;
      }
    case 9:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return this.value;
      }
    case 10:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return !this.value;
      }
    case 11:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return this.value;
      }
    default:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        return this.value;
      }
    }
  }
}
