/*
 * A KSerializer whose implementations must supply childSerializers; typeParametersSerializers
 * returns the library's shared empty array unless overridden.
 */
package app.dispatch;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public interface GenericSerializer extends KSerializer {

    KSerializer[] childSerializers();

    default KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

}
