// Stand-in for kotlinx-serialization's PolymorphicSerializer under the compiled name the app's merged lambda
// (app.discover3.ActionInvoker kind 5, its lazy descriptor) casts to: the base class whose subclasses it serializes.
package app.descriptors;

import kotlin.reflect.KClass;

public class PolymorphicDescriptor {
    public final KClass<?> baseType;

    public PolymorphicDescriptor(KClass<?> baseType) {
        this.baseType = baseType;
    }
}
