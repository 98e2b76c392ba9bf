/*
 * Wrapper holding one KSerializer in a final field set at construction.
 */
package app.dispatch;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

    public final KSerializer serializer;

    public SerializerHolder(KSerializer kSerializer) {
        this.serializer = kSerializer;
    }
}
