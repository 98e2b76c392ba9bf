/*
 * A one-argument function whose kind picks the behaviour. Kind 0 takes an element index and
 * formats text from the SerialDescriptor target. Any other kind hands the target and a
 * JsonObjectBuilder argument to the serializer class's static helper c and returns its result.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.zaldetra.sdk.utils.json.JsonObjectBuilder;
import org.zaldetra.sdk.utils.serializer.BidonSerializer;

public final class DescriptorFormatter implements Function1 {

    public final int kind;
    public final Object target;

    public DescriptorFormatter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object p0) {
        switch (this.kind) {
            case 0: {
                int index = (Integer) p0;
                Object object = this.target;
                // Result reads "<f(index)>: <h() of d(index)>"; the index arrives boxed, so a null
                // argument throws NullPointerException on unboxing.
                return ((SerialDescriptor) object).f(index) + ": " + ((SerialDescriptor) object).d(index).h();
            }
            default:
                return BidonSerializer.c(this.target, (JsonObjectBuilder) p0);
        }
    }
}
