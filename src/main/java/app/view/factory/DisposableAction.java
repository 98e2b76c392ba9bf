/*
 * Disposable that holds two objects and, when closed, passes them to one of three static helpers
 * chosen by kind. Kind 0 uses a SightActionIsEnabledObserver with a View, kind 1 uses an
 * ErrorCollector with a Function2, and any other kind uses an ErrorModel with a Function1.
 */
package app.view.factory;

import android.view.View;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DisposableAction implements Disposable {
    public final int kind;
    public final Object param1;
    public final Object param2;

    public DisposableAction(int kind, Object param1, Object param2) {
        this.kind = kind;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public void close() {
        // Each branch casts both params, so types that don't fit the kind throw ClassCastException
        // when close runs, not at construction.
        switch (kind) {
            case 0:
                SightActionIsEnabledObserver observer = (SightActionIsEnabledObserver) param1;
                View view = (View) param2;
                SightActionIsEnabledObserver.a(observer, view);
                break;
            case 1:
                ErrorCollector errorCollector = (ErrorCollector) param1;
                Function2 function2 = (Function2) param2;
                ErrorCollector.a(errorCollector, function2);
                break;
            default:
                ErrorModel errorModel = (ErrorModel) param1;
                Function1 function1 = (Function1) param2;
                ErrorModel.a(errorModel, function1);
                break;
        }
    }
}
