/*
 * Contract that returns a serializer object for a class and its list of type arguments.
 */
package app.dispatch;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public interface SerializerFactory {

    Object findSerializer(KClass clazz, ArrayList typeArgs);
}
