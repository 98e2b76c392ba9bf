/*
 * Static one-letter wrappers over standard map helpers for lookup, adding pairs, building or
 * converting to sorted maps, and attaching a default-value function.
 */
package kotlin.collections

import java.util.SortedMap
import support.ActionPayload
import yads.n03

class MapsKt private constructor() : MapsKt___MapsKt() {

    companion object {
        @JvmStatic
        fun a(key: String, map: Map<String, Any?>): Any? {
            return MapsKt__MapWithDefaultKt.getOrImplicitDefaultNullable(map, key)
        }

        @JvmStatic
        fun b(list: ArrayList<Pair<Any?, Any?>>, map: Map<Any?, Any?>): Map<Any?, Any?> {
            // Builds a new map. Pairs from list replace existing entries with the same key, and a
            // later pair wins over an earlier one.
            return MapsKt__MapsKt.plus(map, list)
        }

        @JvmStatic
        fun c(comparator: ActionPayload, vararg pairs: Pair<Any?, Any?>): SortedMap<Any?, Any?> {
            return MapsKt__MapsJVMKt.sortedMapOf(comparator, *pairs)
        }

        @JvmStatic
        fun d(map: LinkedHashMap<Any?, Any?>, comparator: Comparator<Any?>): SortedMap<Any?, Any?> {
            return MapsKt__MapsJVMKt.toSortedMap(map, comparator)
        }

        @JvmStatic
        fun e(map: LinkedHashMap<Any?, Any?>, defaultValue: n03): Map<Any?, Any?> {
            // Returns a view over map whose getValue uses defaultValue for missing keys; plain get
            // still returns null for them.
            return MapsKt__MapWithDefaultKt.withDefault(map, defaultValue)
        }
    }
}
