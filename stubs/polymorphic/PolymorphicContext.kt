// Stand-in for kotlinx-serialization's polymorphic serializer internals under a compiled name (their
// annotations are private in the served library): the base class and annotations its descriptor is built from.
package polymorphic

import kotlin.reflect.KClass

class PolymorphicContext(val baseClass: KClass<*>) {
    var annotations: List<Annotation> = emptyList()
}
