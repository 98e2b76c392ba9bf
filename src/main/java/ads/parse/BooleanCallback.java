package ads.parse;

import com.inmobi.media.Se;

import kotlin.jvm.functions.Function1;

/** Forwards a boolean result to one of two Se handlers, chosen by id. */
public final class BooleanCallback implements Function1 {
    public final int id;
    public final Se target;

    public BooleanCallback(Se target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // A null value fails unboxing with a NullPointerException, and a value that is not a
        // Boolean fails the cast.
        boolean booleanValue = ((Boolean) value).booleanValue();
        // Only id 0 reaches Se.a. Every other id, negative ones included, goes to Se.b.
        switch (this.id) {
            case 0:
                return Se.a(this.target, booleanValue);
            default:
                return Se.b(this.target, booleanValue);
        }
    }
}
