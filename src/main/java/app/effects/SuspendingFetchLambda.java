/*
 * Two-argument coroutine body that loads one CatalogEntry through the EffectsPanelController's
 * composer. Both classIds run the same steps. Starting it goes invoke, then create, then
 * invokeSuspend: invoke builds a fresh instance bound to the given continuation and runs it with
 * Unit.
 */
package app.effects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.layout.CatalogEntry;
import app.coroutines.ViewFinder;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;

public final class SuspendingFetchLambda extends SuspendLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CatalogEntry $slot;
    public final /* synthetic */ EffectsPanelController this$0;

    public /* synthetic */ SuspendingFetchLambda(EffectsPanelController effectsPanelController, CatalogEntry catalogEntry, Continuation continuation, int classId) {
        // Arity 2 matches the Function2 form (scope, continuation) that invoke receives.
        super(2, continuation);
        this.$r8$classId = classId;
        this.this$0 = effectsPanelController;
        this.$slot = catalogEntry;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                CatalogEntry catalogEntry = this.$slot;
                return new SuspendingFetchLambda(this.this$0, catalogEntry, continuation, 0);
            default:
                CatalogEntry catalogEntry2 = this.$slot;
                return new SuspendingFetchLambda(this.this$0, catalogEntry2, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        Continuation continuation = (Continuation) obj2;
        switch (classId) {
            case 0:
                return ((SuspendingFetchLambda) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendingFetchLambda) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int classId = this.$r8$classId;
        CatalogEntry catalogEntry = this.$slot;
        EffectsPanelController effectsPanelController = this.this$0;
        switch (classId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value goes to ViewFinder.throwOnFailure before any work. Then the
                // result of composer.load for the slot id is returned directly; this body has no
                // suspension point of its own.
                ViewFinder.throwOnFailure(obj);
                CoroutineDispatcher coroutineDispatcher = EffectsPanelController.dispatcher;
                return effectsPanelController.getComposer().load(catalogEntry.id);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                CoroutineDispatcher coroutineDispatcher2 = EffectsPanelController.dispatcher;
                return effectsPanelController.getComposer().load(catalogEntry.id);
        }
    }
}
