/*
 * Implements a Disposable whose close() runs one of three static helpers on the expression
 * resolver or the variable controller. The constructor stores a component, a controller and a
 * callback, and kind decides how close() casts them and in what order it passes them. Nothing runs
 * until close() is called.
 */
package expression;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import observer.ChangeObserver;

public final class DisposableAction implements Disposable {
    public final Object callback;
    public final Object component;
    public final Object controller;
    // Selects which unsubscribe call close() performs.
    public final int kind;

    /**
     * callback is declared as a ChangeObserver, but close() casts it to Function0 or Function1, so
     * the object passed in must implement whichever one its kind needs.
     */
    public DisposableAction(Object component, Object controller, ChangeObserver callback, int kind) {
        this.kind = kind;
        this.component = component;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void close() {
        // Kinds 0 and 1 treat controller as a String key. Any other kind treats component as a
        // List and controller as the VariableControllerImpl.
        switch (this.kind) {
            case 0:
                ExpressionResolverImpl.a((ExpressionResolverImpl) this.component, (String) this.controller, (Function0) this.callback);
                return;
            case 1:
                VariableControllerImpl.b((VariableControllerImpl) this.component, (String) this.controller, (Function1) this.callback);
                return;
            default:
                VariableControllerImpl.a((List) this.component, (VariableControllerImpl) this.controller, (Function1) this.callback);
                return;
        }
    }
}
