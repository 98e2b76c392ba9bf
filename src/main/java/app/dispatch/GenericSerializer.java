package app.dispatch;

import kotlinx.serialization.KSerializer;

public interface GenericSerializer extends KSerializer {

    KSerializer[] childSerializers();

    /**
     * Defaults to the shared empty array for serializers without type parameters.
     */
    default KSerializer[] typeParametersSerializers() {
        return SerializerUtils.EMPTY_SERIALIZERS;
    }

}
