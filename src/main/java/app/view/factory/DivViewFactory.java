/*
 * ViewFactory that creates a view by calling one of eighteen static DivViewCreator methods on the
 * stored object, picked by viewType 0 to 17. Any other type treats the object as a DivTabsBinder
 * and calls its d method.
 */
package app.view.factory;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class DivViewFactory implements ViewFactory {
    public final Object creator;
    /**
     * Fixed at construction, so each factory always builds the same kind of view.
     */
    public final int viewType;

    public DivViewFactory(Object inner, int type) {
        this.viewType = type;
        this.creator = inner;
    }

    @Override
    public View createView() {
        // The stored object must match the branch: types 0 to 17 cast it to DivViewCreator and all
        // other types cast it to DivTabsBinder. For example, a DivTabsBinder stored with type 3
        // throws ClassCastException when a view is requested.
        switch (viewType) {
            case 0: return DivViewCreator.j((DivViewCreator) creator);
            case 1: return DivViewCreator.q((DivViewCreator) creator);
            case 2: return DivViewCreator.f((DivViewCreator) creator);
            case 3: return DivViewCreator.p((DivViewCreator) creator);
            case 4: return DivViewCreator.r((DivViewCreator) creator);
            case 5: return DivViewCreator.k((DivViewCreator) creator);
            case 6: return DivViewCreator.i((DivViewCreator) creator);
            case 7: return DivViewCreator.b((DivViewCreator) creator);
            case 8: return DivViewCreator.g((DivViewCreator) creator);
            case 9: return DivViewCreator.l((DivViewCreator) creator);
            case 10: return DivViewCreator.c((DivViewCreator) creator);
            case 11: return DivViewCreator.h((DivViewCreator) creator);
            case 12: return DivViewCreator.n((DivViewCreator) creator);
            case 13: return DivViewCreator.e((DivViewCreator) creator);
            case 14: return DivViewCreator.m((DivViewCreator) creator);
            case 15: return DivViewCreator.d((DivViewCreator) creator);
            case 16: return DivViewCreator.o((DivViewCreator) creator);
            case 17: return DivViewCreator.a((DivViewCreator) creator);
            default: return DivTabsBinder.d((DivTabsBinder) creator);
        }
    }
}
