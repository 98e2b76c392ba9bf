/*
 * Contract that maps a Kotlin class reference to its KSerializer.
 */
package app.dispatch;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface SerializerLookup {

    KSerializer serializerOf(KClass clazz);
}
