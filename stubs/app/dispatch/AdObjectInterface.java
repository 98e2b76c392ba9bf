// Stand-in for a kotlinx-serialization internal under its compiled name: the polymorphic serializer's descriptor
// build that app.discover3.ActionInvoker kind 5 hands on to. It hands on to the library's own PolymorphicSerializer.
package app.dispatch;

import app.descriptors.PolymorphicDescriptor;

import kotlin.reflect.KClass;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class AdObjectInterface {
    private AdObjectInterface() {
    }

    /** The descriptor of a polymorphic value whose base class is baseType. */
    public static SerialDescriptor build(PolymorphicDescriptor serializer, KClass<?> baseType) {
        return new PolymorphicSerializer<>(baseType).getDescriptor();
    }
}
