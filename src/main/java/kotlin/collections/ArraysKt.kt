/*
 * Static one-letter entry points, each forwarding to a single standard array helper with some
 * arguments fixed: joins, copies, fills, element access, sorting, random picks and appends. Where
 * a $default helper is called, the Int mask marks which parameters take their declared defaults,
 * bit value 1 being the first parameter after the array. Methods that receive a mask from their
 * caller pass that choice on unchanged.
 */
package kotlin.collections

import auth.AuthConfig
import loading.AdRequestLoadTask
import rng.AdRequestSupplier

/**
 * The private constructor leaves the companion's static methods as the only way to use this class.
 */
class ArraysKt private constructor() : ArraysKt___ArraysKt() {

    companion object {
        @JvmStatic
        fun A(array: Array<Any?>): String {
            // Puts one element per line with no prefix or postfix and no limit (-1), so "..." is
            // never appended; elements a and b give a, a newline, then b.
            return ArraysKt___ArraysKt.joinToString(array, "\n", "", "", -1, "...", null)
        }

        @JvmStatic
        fun B(array: ByteArray, separator: String?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        fun C(array: DoubleArray): String {
            // Mask 56 sets the bit values 8, 16 and 32, so limit, truncated and transform keep
            // their defaults. The whole array is written with no space after commas, for example
            // "[1.5,2.0]". D, E, F and H use the same form.
            return ArraysKt___ArraysKt.`joinToString$default`(array, ",", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        fun D(array: FloatArray): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, ",", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        fun E(array: IntArray): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, ",", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        fun F(array: LongArray): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, ",", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        fun G(array: Array<Any?>, separator: String?, prefix: String?, postfix: String?, transform: Function1<Any?, CharSequence>?, mask: Int): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        fun H(array: ShortArray): String {
            return ArraysKt___ArraysKt.`joinToString$default`(array, ",", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        fun I(array: Array<Any?>, element: AdRequestLoadTask): Array<Any?> {
            // Returns a new array one element longer with element at the end; the input array is
            // not modified.
            return ArraysKt___ArraysJvmKt.plus(array, element as Any)
        }

        @JvmStatic
        fun J(array: IntArray, random: AdRequestSupplier): Int {
            // Picks one element using the given random source; an empty array throws.
            return ArraysKt___ArraysKt.random(array, random)
        }

        @JvmStatic
        fun K(toIndex: Int, comparator: Comparator<Any?>, array: Array<Any?>) {
            // Sorts only indices 0 until toIndex in place, leaving elements from toIndex onward
            // untouched.
            ArraysKt___ArraysJvmKt.sortWith(array, comparator, 0, toIndex)
        }

        @JvmStatic
        fun j(destinationOffset: Int, startIndex: Int, endIndex: Int, array: IntArray, destination: IntArray) {
            // Copies array from startIndex until endIndex into destination at destinationOffset; a
            // range that does not fit either array throws.
            ArraysKt___ArraysJvmKt.copyInto(array, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun k(endIndex: Int, array: FloatArray, destination: FloatArray) {
            ArraysKt___ArraysJvmKt.copyInto(array, destination, 0, 0, endIndex)
        }

        @JvmStatic
        fun l(array: CharArray, destination: CharArray, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(array, destination, 0, startIndex, endIndex)
        }

        @JvmStatic
        fun m(array: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(array, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun n(array: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(array, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun o(endIndex: Int, mask: Int, array: IntArray, destination: IntArray) {
            // The mask comes from the caller. Bit values 2, 4 and 8 make destinationOffset,
            // startIndex and endIndex fall back to 0, 0 and the array size, overriding the values
            // passed here.
            ArraysKt___ArraysJvmKt.`copyInto$default`(array, destination, 0, 0, endIndex, mask, null)
        }

        @JvmStatic
        fun p(endIndex: Int, array: FloatArray, destination: FloatArray, mask: Int) {
            ArraysKt___ArraysJvmKt.`copyInto$default`(array, destination, 0, 0, endIndex, mask, null)
        }

        @JvmStatic
        fun q(array: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
            // Mask 2 only defaults destinationOffset, which is 0 anyway, so the
            // startIndex..endIndex slice lands at the front of destination.
            ArraysKt___ArraysJvmKt.`copyInto$default`(array, destination, 0, startIndex, endIndex, 2, null)
        }

        @JvmStatic
        fun r(array: Array<Any?>, endIndex: Int, mask: Int, destination: Array<Any?>): Array<Any?> {
            return ArraysKt___ArraysJvmKt.`copyInto$default`(array, destination, 0, 0, endIndex, mask, null)
        }

        @JvmStatic
        fun s(array: IntArray): List<Int> {
            // Returns every element but the last as a new list; an empty array gives an empty
            // list.
            return ArraysKt___ArraysKt.dropLast(array, 1)
        }

        @JvmStatic
        fun t(value: Int, array: IntArray) {
            // Mask 6 defaults fromIndex and toIndex, so the whole array is filled with value. u,
            // v, w and x fill whole arrays the same way with their fixed values.
            ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
        }

        @JvmStatic
        fun u(array: FloatArray) {
            ArraysKt___ArraysJvmKt.`fill$default`(array, 0.0F, 0, 0, 6, null)
        }

        @JvmStatic
        fun v(array: LongArray) {
            ArraysKt___ArraysJvmKt.`fill$default`(array, -9187201950435737472L, 0, 0, 6, null)
        }

        @JvmStatic
        fun w(array: Array<Any?>, value: AuthConfig) {
            ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
        }

        @JvmStatic
        fun x(array: BooleanArray) {
            ArraysKt___ArraysJvmKt.`fill$default`(array, false, 0, 0, 6, null)
        }

        @JvmStatic
        fun y(array: FloatArray): Float? {
            // Returns the fourth element, or null when the array has three or fewer.
            return ArraysKt___ArraysKt.getOrNull(array, 3)
        }

        @JvmStatic
        fun z(array: Array<Any?>, builder: StringBuilder, transform: Function1<Any?, CharSequence>?) {
            // Mask 50 defaults separator, limit and truncated, so elements are appended like "<a,
            // b>", using the default ", " separator and the given transform.
            ArraysKt___ArraysKt.`joinTo$default`(array, builder, null, "<", ">", 0, null, transform, 50, null)
        }
    }
}
