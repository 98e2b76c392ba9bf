/*
 * Returns, on each invoke, one of three values built from a DescriptorHolder, chosen by kind: the
 * child serializers of its generic serializer; a descriptor built from the descriptors of its
 * type-parameter serializers; or a descriptor built from the holder plus the array in its
 * descriptorsLazy. Every branch reads the owner's fields at call time, so the result reflects the
 * holder's state when invoked, not when this object was made.
 */
package app.dispatch;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DescriptorLazy implements Function0 {

    public final int kind;
    public final DescriptorHolder owner;

    public DescriptorLazy(DescriptorHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                GenericSerializer genericSerializer = this.owner.genericSerializer;
                KSerializer[] serializers;
                // Falls back to SerializerUtils.EMPTY_SERIALIZERS both when the holder has no
                // generic serializer and when that serializer returns null.
                if (genericSerializer != null) {
                    serializers = genericSerializer.childSerializers();
                    if (serializers != null) {
                        return serializers;
                    }
                }
                return SerializerUtils.EMPTY_SERIALIZERS;
            }
            case 1: {
                GenericSerializer genericSerializer = this.owner.genericSerializer;
                KSerializer[] serializers;
                ArrayList descriptors;
                // Maps each type-parameter serializer to its descriptor, in order. With
                // GenericSerializer's default method this gives an empty list, while a missing
                // serializer or a null array passes null instead.
                if (genericSerializer != null && (serializers = genericSerializer.typeParametersSerializers()) != null) {
                    descriptors = new ArrayList<>(serializers.length);
                    for (KSerializer serializer : serializers) {
                        descriptors.add(serializer.getDescriptor());
                    }
                } else {
                    descriptors = null;
                }
                return SerializerUtils.createDescriptor(descriptors);
            }
            default: {
                DescriptorHolder descriptorHolder = this.owner;
                // Calling getValue forces descriptorsLazy, whose value must be a SerialDescriptor
                // array or the cast throws ClassCastException.
                return SerializerUtils.buildDescriptor(descriptorHolder, (SerialDescriptor[]) ((Lazy) descriptorHolder.descriptorsLazy).getValue());
            }
        }
    }
}
