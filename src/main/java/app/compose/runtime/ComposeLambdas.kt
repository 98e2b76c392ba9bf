/*
 * Creates or reuses p_2 lambda holders kept in the composer, putting the given block into them on
 * every call; it also has a bit-shift helper and a null-tolerant check on f1_2 values. Both lambda
 * methods cast the composer to r_2 and read its stored value with J. They store a new p_2 with c0
 * only when J returns the m_2.a marker.
 */
package app.compose.runtime

import app.compose.runtime.p_2
import app.compose.runtime.u_2
import m50.f_2
import t0.f1_2
import t0.m_2
import t0.n_2
import t0.r_2

object ComposeLambdas {
    @JvmField
    val emptyNode = Object()

    @JvmField
    val emptyTable = u_2(0, LongArray(0), arrayOfNulls<Any>(0))

    @JvmStatic
    fun computeShift(
        max:Int,
        range:Int
    ):Int{
        // Only the last decimal digit of range counts: range 12 gives a shift of 1 + 2*3 = 7, so
        // max 3 returns 384.
        val digit = range%10
        val shiftCount = digit*3
        val shiftRaw = 1+shiftCount


        return max shl shiftRaw
    }
    @JvmStatic
    fun rememberComposableLambda(
        tag:Int,
        block:f_2,
        currentComposer:n_2
    ):p_2{
        // Tag 5 becomes key 10. The key and emptyNode go to O before J reads the stored value, and
        // r(false) is called after both branches.
        val block_hash = tag.rotateLeft(1)

        val composer = currentComposer as r_2
        composer.O(block_hash, emptyNode,null,0)

        val cached = composer.J()

        val result: p_2
        if(cached===m_2.a){
            result = p_2(tag, block, true)
            composer.c0( result)
        }else
            {
                result = cached as p_2
                result.t(block)
            }
        composer.r(false)
        return result
    }
    @JvmStatic
    fun composableLambdaInstance(
        tag:Int,
        block:f_2,
        currentComposer:n_2
    ):p_2{
        val composer = currentComposer as r_2

        var rememebered = composer.J()

        if(rememebered===  m_2.a){
            rememebered = p_2(tag, block, true)
            composer.c0( rememebered)
        }
        val cached = rememebered as p_2

        cached.t(block)

        return cached
    }
    @JvmStatic
    fun isMatchingOrNull(
        initial: f1_2?,
        new: f1_2?
    ): Boolean{
        // Returns true when initial is null, when b() is false, when both are the same value, or
        // when their c fields match; if new is null and that last test is reached, new!! throws.
        return initial==null || initial is f1_2 &&
                (!initial.b() || initial==new || initial.c==new!!.c)
    }
}
