/*
 * Function0 that returns the stored list when kind is 0, and otherwise the classifier of the
 * list's first element, cast to KType.
 */
package app.mraid;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ListSupplier implements Function0 {
    public final List items;
    public final int kind;

    public ListSupplier(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return this.items;

            case 1:
                // This throws if the list is empty or its first element is not a KType.
                return ((KType) this.items.get(0)).getClassifier();

            default:
                return ((KType) this.items.get(0)).getClassifier();
        }
    }
}
