/*
 * Looks up classes, methods and fields by reflection and keeps each answer in a concurrent map
 * keyed by name, class or signature, so repeated lookups skip the search. Method and field
 * searches start at the given class and climb its superclass chain, stopping before Object, and
 * mark what they find accessible. The invoke helpers and getFieldValue sit on top of findMethod
 * and findField and turn every failure into null. A not-found result is stored as the Missing
 * marker, and the find methods map it back to null.
 */
package io.bidmachine.analytics.internal.util

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/**
 * Reflection cache for classes, methods, fields and super-interfaces.
 * Failed lookups are cached as well.
 */
internal class ReflectionCache {

    /**
     * Values are typed Any so one map can hold either the found object or Missing, because
     * ConcurrentHashMap rejects null values.
     */
    private val classCache = ConcurrentHashMap<String, Any>()
    private val methodCache = ConcurrentHashMap<MethodKey, Any>()
    private val fieldArrayCache = ConcurrentHashMap<Class<*>, Any>()
    private val fieldCache = ConcurrentHashMap<FieldKey, Any>()
    private val supertypeCache = ConcurrentHashMap<Class<*>, Any>()

    fun findMethod(owner: Class<*>, name: String, parameterTypes: List<Class<*>>): Method? {
        val key = MethodKey(owner, name, parameterTypes)
        // Under contention getOrPut may run the resolver more than once, but only one stored
        // result is kept and returned.
        val value = methodCache.getOrPut(key) {
            resolveMethod(owner, name, parameterTypes) ?: Missing
        }
        // A cached Missing fails the safe cast and comes back as null.
        return (value as? Method)
    }

    fun findSupertypes(owner: Class<*>): Set<Class<*>> {
        val value = supertypeCache.getOrPut(owner) {
            runCatching {
                // Collects the interfaces of owner and of each superclass below Object, plus every
                // interface those extend; the classes themselves are not in the set. Any exception
                // leaves an empty set, which is cached too.
                generateSequence<Class<*>>(owner) { it.superclass }
                    .takeWhile { it != Any::class.java }
                    .flatMap { it.supertypeSequence() }
                    .toSet()
            }.getOrElse { emptySet() }
        } as Set<Class<*>>
        return value
    }

    fun invokeInstanceMethod(
        owner: Any,
        name: String,
        args: List<Pair<Class<*>, Any?>> = emptyList()
    ): Any? {
        // Types select the overload and must equal the declared parameter types exactly, e.g. an
        // int parameter needs Int::class.javaPrimitiveType, not Int::class.java.
        val types = args.map { it.first }
        val values = args.map { it.second }.toTypedArray()
        // The lookup uses the receiver's runtime class, so methods declared on a subclass are
        // found.
        val method = findMethod(owner.javaClass, name, types) ?: return null
        // Exceptions from the call become null, so null covers not found, thrown and a real null
        // return alike.
        return runCatching { method.invoke(owner, *values) }.getOrNull()
    }

    fun getAccessibleFields(owner: Class<*>): Array<Field> {
        // Callers get the cached array itself, shared by every later call for the same class.
        val fields = fieldArrayCache.getOrPut(owner) {
            runCatching {
                // Field order is subclass first, then each superclass; private fields are
                // included. A failed setAccessible still keeps the field.
                generateSequence<Class<*>>(owner) { it.superclass }
                    .takeWhile { it != Any::class.java }
                    .flatMap { clazz -> clazz.declaredFields.asSequence() }
                    .filter { field -> !Modifier.isStatic(field.modifiers) }
                    .filter { field -> !field.isSynthetic }
                    .onEach { field -> runCatching { field.setAccessible(true) } }
                    .toList()
                    .toTypedArray()
            }.getOrElse { emptyArray() }
        }
        // The map holds Any, so this cast restores the array type stored above.
        @Suppress("UNCHECKED_CAST")
        return fields as Array<Field>
    }

    /**
     * Tries the public method first, then declared methods up the superclass chain.
     */
    private fun resolveMethod(owner: Class<*>, name: String, parameterTypes: List<Class<*>>): Method? {
        val types = parameterTypes.toTypedArray()
        // getMethod also finds public methods inherited from superclasses and interfaces.
        val publicMethod = runCatching { owner.getMethod(name, *types) }.getOrNull()
        if (publicMethod != null) return publicMethod
        var current: Class<*>? = owner
        while (current != null && current != Any::class.java) {
            val declared = try {
                current.getDeclaredMethod(name, *types)
            } catch (e: Throwable) {
                null
            }
            if (declared != null) {
                // A failed setAccessible is ignored and the method is still returned, so a later
                // invoke may throw and yield null.
                runCatching { declared.setAccessible(true) }
                return declared
            }
            current = current.superclass
        }
        return null
    }

    fun invokeStaticMethod(
        owner: Class<*>,
        name: String,
        args: List<Pair<Class<*>, Any?>> = emptyList()
    ): Any? {
        val types = args.map { it.first }
        val values = args.map { it.second }.toTypedArray()
        val method = findMethod(owner, name, types) ?: return null
        // A null receiver works only for static methods; an instance method found here makes
        // invoke throw, giving null.
        return runCatching { method.invoke(null, *values) }.getOrNull()
    }

    fun findField(owner: Class<*>, name: String, requireStatic: Boolean): Field? {
        // requireStatic is part of the key, so the static and instance lookups of one name are
        // cached apart.
        val key = FieldKey(owner, name, requireStatic)
        val value = fieldCache.getOrPut(key) {
            var current: Class<*>? = owner
            var field: Field? = null
            while (current != null && current != Any::class.java) {
                val resolved = try {
                    current.getDeclaredField(name)
                } catch (e: Throwable) {
                    null
                }
                if (resolved != null) {
                    val isStatic = (resolved.modifiers and Modifier.STATIC) != 0
                    // A field whose static flag differs is skipped and the search goes on upward,
                    // so a static x in a subclass does not hide an instance x in a superclass.
                    if (isStatic != requireStatic) {
                        field = null
                        current = current.superclass
                        continue
                    }
                    field = resolved.also { runCatching { it.setAccessible(true) } }
                    break
                }
                current = current.superclass
            }
            field ?: Missing
        }
        return (value as? Field)
    }

    fun loadClass(name: String): Class<*>? {
        val value = classCache.getOrPut(name) {
            // Class.forName uses this class's loader and initializes the class on its first
            // successful load.
            runCatching { Class.forName(name) }.getOrNull() ?: Missing
        }
        return (value as? Class<*>)
    }

    fun getFieldValue(
        owner: Class<*>,
        receiver: Any?,
        name: String,
        requireStatic: Boolean
    ): Any? {
        // An instance read without a receiver returns null before any lookup.
        if (!requireStatic && receiver == null) return null
        val field = findField(owner, name, requireStatic) ?: return null
        return runCatching {
            // Access errors or a receiver of the wrong type give null.
            if (requireStatic) field.get(null) else field.get(receiver)
        }.getOrNull()
    }

    private fun Class<*>.supertypeSequence(): Sequence<Class<*>> {
        val interfaceSequence = interfaces.asSequence()
        // Depth-first: each direct interface, then its own super-interfaces recursively; an
        // interface reached twice appears twice until toSet in findSupertypes removes it.
        return interfaceSequence.flatMap { iface -> sequenceOf(iface) + iface.supertypeSequence() }
    }

    /**
     * Data-class equality, comparing the parameter type list element by element, lets calls with
     * the same signature share one cache entry.
     */
    data class MethodKey(
        val owner: Class<*>,
        val name: String,
        val parameterTypes: List<Class<*>>
    )

    data class FieldKey(
        val owner: Class<*>,
        val name: String,
        val isStatic: Boolean
    )

    /** Marker cached for lookups that found nothing. */
    object Missing
}
