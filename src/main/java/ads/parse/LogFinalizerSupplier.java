/*
 * Returns the result of one of two na.a overloads for a stored na, and kind 0 adds the fixed name
 * "IncompleteLogFinalizer" as a second argument.
 */
package ads.parse;

import com.inmobi.media.na;

import kotlin.jvm.functions.Function0;

public final class LogFinalizerSupplier implements Function0 {
    public final int kind;
    public final na source;

    public LogFinalizerSupplier(na source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return na.a(source, "IncompleteLogFinalizer");
            default:
                return na.a(source);
        }
    }
}
