/*
 * A one-argument suspend lambda that always calls bindAccounts on the fragment and finishes with
 * Unit, whatever value it receives. invoke first builds a fresh instance through create, carrying
 * over the fragment and variant, and then runs invokeSuspend on it, so each call gets its own
 * state. variant only decides how invoke casts the first argument: 0 expects a UserModel and any
 * other value a String. A mismatched type throws ClassCastException, and the cast value is not
 * used afterwards.
 */
package app.account;

import com.dalnetix.lily.live.model.UserModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UserRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountSheetFragment fragment;

    public final int variant;

    public UserRefreshLambda(AccountSheetFragment accountSheetFragment, Continuation continuation, int variant) {
        // Arity 2 counts the value parameter plus the continuation, which matches Function2.
        super(2, continuation);
        this.variant = variant;
        this.fragment = accountSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new UserRefreshLambda(this.fragment, continuation, 0);
            default:
                return new UserRefreshLambda(this.fragment, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                UserModel userModel = (UserModel) obj;
                return ((UserRefreshLambda) create(userModel, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                String str = (String) obj;
                return ((UserRefreshLambda) create(str, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                // Rethrows a failed resume result before any binding work starts.
                kotlin.ResultKt.throwOnFailure(obj);
                this.fragment.bindAccounts();
                return Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                this.fragment.bindAccounts();
                return Unit.INSTANCE;
        }
    }
}
