/*
 * Static one-letter wrappers, each delegating to one standard collection helper: conversion to
 * sets and arrays, chunking, bulk add and remove, searching, joining, mapping, sums and averages,
 * reversing, shuffling, and random or minimal picks. They keep no state of their own; results and
 * exceptions are those of the helper each body calls.
 */
package kotlin.collections

import discover.DiscoverViewModel
import kotlin.ranges.IntRange
import rng.AdRequestSupplier
import iterators.TransformingSequence

class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {

    companion object {
        @JvmStatic
        fun A(list: List<Any?>): HashSet<Any?> {
            return CollectionsKt___CollectionsKt.toHashSet(list)
        }

        @JvmStatic
        fun B(iterable: Iterable<Any?>): List<List<Any?>> {
            // Splits into windows of 20 with step 20, keeping the partial last window: 45 elements
            // give chunks of 20, 20 and 5, and an empty input gives an empty list.
            return CollectionsKt___CollectionsKt.windowed(iterable, 20, 20, true)
        }

        @JvmStatic
        fun c(list: ArrayList<Any?>, sequence: TransformingSequence) {
            CollectionsKt__MutableCollectionsKt.addAll(list, sequence)
        }

        @JvmStatic
        fun d(collection: MutableCollection<Any?>, iterable: Iterable<Any?>) {
            CollectionsKt__MutableCollectionsKt.addAll(collection, iterable)
        }

        @JvmStatic
        fun e(collection: MutableCollection<Any?>, array: Array<Any?>) {
            CollectionsKt__MutableCollectionsKt.addAll(collection, array)
        }

        @JvmStatic
        fun f(collection: Collection<Any?>, predicate: Function1<Any?, Boolean>): Boolean {
            return CollectionsKt___CollectionsKt.all(collection, predicate)
        }

        @JvmStatic
        fun g(list: ArrayList<Any?>): List<Any?> {
            // Returns a live reversed view backed by list, not a copy, so a change through either
            // is seen in both.
            return CollectionsKt__ReversedViewsKt.asReversedMutable(list)
        }

        @JvmStatic
        fun h(list: ArrayList<Float>): Double {
            // An empty list yields NaN rather than throwing.
            return CollectionsKt___CollectionsKt.averageOfFloat(list)
        }

        @JvmStatic
        fun i(list: List<Comparable<Any>?>, element: Comparable<Any>?): Int {
            // Mask 6 searches the whole list, which must already be sorted ascending. A missing
            // element returns minus its insertion point minus one; for example, -3 means it
            // belongs at index 2.
            return CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, 0, 0, 6, null)
        }

        @JvmStatic
        fun j(range: IntRange): Int {
            return CollectionsKt___CollectionsKt.count(range)
        }

        @JvmStatic
        fun k(list: List<Any?>): List<Any?> {
            // Returns a copy without the last element; an empty list gives an empty result.
            return CollectionsKt___CollectionsKt.dropLast(list, 1)
        }

        @JvmStatic
        fun l(iterable: Iterable<Any?>, builder: StringBuilder, separator: String?, prefix: String?, postfix: String?,
              transform: Function1<Any?, CharSequence>?, mask: Int): Appendable {
            return CollectionsKt___CollectionsKt.`joinTo$default`(iterable, builder, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        fun m(iterable: Iterable<Any?>, separator: CharSequence?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): String {
            return CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        fun n(collection: Collection<Any?>, transform: Function1<Any?, Any?>): List<Any?> {
            return CollectionsKt___CollectionsKt.map(collection, transform)
        }

        @JvmStatic
        fun o(iterable: Iterable<Any?>, comparator: DiscoverViewModel): Any? {
            // Returns null for an empty iterable instead of throwing.
            return CollectionsKt___CollectionsKt.minWithOrNull(iterable, comparator)
        }

        @JvmStatic
        fun p(collection: Collection<Any?>, random: AdRequestSupplier): Any? {
            // Throws on an empty collection.
            return CollectionsKt___CollectionsKt.random(collection, random)
        }

        @JvmStatic
        fun q(iterable: MutableIterable<Any?>, predicate: Function1<Any?, Boolean>) {
            CollectionsKt__MutableCollectionsKt.removeAll(iterable, predicate)
        }

        @JvmStatic
        fun r(list: MutableList<Any?>, predicate: Function1<Any?, Boolean>) {
            CollectionsKt__MutableCollectionsKt.removeAll(list, predicate)
        }

        @JvmStatic
        fun s(list: ArrayList<Any?>) {
            // s throws on an empty list, while t returns null and leaves an empty list unchanged.
            CollectionsKt__MutableCollectionsKt.removeLast(list)
        }

        @JvmStatic
        fun t(list: MutableList<Any?>) {
            CollectionsKt__MutableCollectionsKt.removeLastOrNull(list)
        }

        @JvmStatic
        fun u(list: ArrayList<Any?>): List<Any?> {
            // Returns a new shuffled list; the argument keeps its order.
            return CollectionsKt__CollectionsJVMKt.shuffled(list)
        }

        @JvmStatic
        fun v(list: ArrayList<Float>): Float {
            return CollectionsKt___CollectionsKt.sumOfFloat(list)
        }

        @JvmStatic
        fun w(list: ArrayList<Boolean>): BooleanArray {
            return CollectionsKt___CollectionsKt.toBooleanArray(list)
        }

        @JvmStatic
        fun x(list: ArrayList<Byte>): ByteArray {
            return CollectionsKt___CollectionsKt.toByteArray(list)
        }

        @JvmStatic
        fun y(list: ArrayList<Double>): DoubleArray {
            return CollectionsKt___CollectionsKt.toDoubleArray(list)
        }

        @JvmStatic
        fun z(list: ArrayList<Float>): FloatArray {
            return CollectionsKt___CollectionsKt.toFloatArray(list)
        }
    }
}
