package io.bidmachine.analytics.internal.util

import java.util.IdentityHashMap
import kotlin.collections.ArrayDeque

/**
 * Walks an object graph breadth-first, through map values, iterables, arrays and
 * reflected fields, and collects the objects that satisfy a predicate.
 */
internal class ReferenceFinder(
    private val filter: ReflectionCache = ReflectionCache(),
    private val maxDepth: Int = 10,
    private val maxResults: Int = 1000,
    // Cap on how many elements are visited in each map, iterable or array.
    private val maxChildren: Int = 32
) {

    /**
     * Traverses the object graph starting from [root] and collects all references that
     * satisfy the given [match] predicate.
     *
     * The traversal is bounded by [maxDepth] and [maxResults], and visited objects are
     * tracked by identity so that no object is queued twice.
     *
     * @param root Starting object for traversal.
     * @param accumulateKeys Separator used when building the path for nested fields.
     * @param match Predicate used to select matching references.
     * @return A list of collected objects that satisfy the predicate, each paired with
     * its field path, or null if the object was reached through a container.
     */
    fun collect(
        root: Any?,
        accumulateKeys: String,
        match: (Any) -> Boolean
    ): List<Pair<Any?, String?>> {
        // A null root yields no results without touching the predicate.
        root ?: return emptyList()

        val visited = IdentityHashMap<Any, Boolean>()
        val results = mutableListOf<Pair<Any?, String?>>()
        // Used as a FIFO queue: items are taken from the front and added at the back, giving
        // breadth-first order.
        val stack = ArrayDeque<Triple<Any?, Int, String?>>()

        // The root's path is empty, so its direct fields get bare names.
        stack.add(Triple(root, 0, ""))
        visited[root] = true

        // The result cap is checked per dequeued item, so a run can stop with items still queued.
        while (stack.isNotEmpty() && results.size < maxResults) {
            // Any exception while handling one item, including from match, drops only that item
            // and the loop continues.
            runCatching {
                val (current, depth, accumulator) = stack.removeFirst()

                if (current != null && match(current)) {
                    results += current to accumulator
                }

                // Objects at maxDepth are still matched but not expanded.
                if (current == null || depth >= maxDepth) {
                    return@runCatching
                }

                fun visitChild(child: Any) {
                    if (isSkippable(child)) return
                    if (visited.put(child, true) == null) {
                        // Container elements get a null path, and their own fields stay
                        // null-pathed.
                        stack.add(Triple(child, depth + 1, null))
                    }
                }

                when (current) {
                    is Map<*, *> -> current.values.asSequence().take(maxChildren).forEach { it?.let(::visitChild) }
                    is Iterable<*> -> current.asSequence().take(maxChildren).forEach { it?.let(::visitChild) }
                    is Array<*> -> current.asSequence().take(maxChildren).forEach { it?.let(::visitChild) }
                    else -> filter.getAccessibleFields(current.javaClass).forEach { field ->
                        val value = runCatching { field.get(current) }.getOrNull()
                        if (value == null) return@forEach
                        if (isSkippable(value)) return@forEach
                        if (visited.put(value, true) == null) {
                            // With separator "." a field b under path "a" becomes "a.b".
                            val fieldPath = when (accumulator) {
                                null -> null
                                "" -> field.name
                                else -> "$accumulator$accumulateKeys${field.name}"
                            }
                            // Marking before enqueueing means an object reachable twice keeps the
                            // path of whichever field reached it first.
                            stack.add(Triple(value, depth + 1, fieldPath))
                        }
                    }
                }
            }
        }

        return results
    }

    // Java and Kotlin standard library objects are not descended into.
    private fun isSkippable(value: Any): Boolean {
        // Boxed numbers and strings are skipped as children and fields, so they can only match as
        // the root.
        val name = value.javaClass.name
        return name.startsWith("java.lang.") || name.startsWith("kotlin.")
    }

    companion object
}
