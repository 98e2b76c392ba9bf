/*
 * Serves every random call from the calling thread's ThreadLocalRandom, so threads do not share
 * one generator.
 */
package app.random

import app.rng.PlatformRandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : PlatformRandomBase(0) {
     override val random: Random get() = ThreadLocalRandom.current()

     /**
      * Returns a value from 0 to 999 inclusive.
      */
     override fun nextSmallLong(): Long = ThreadLocalRandom.current().nextLong(1_000)
     override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int = ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
     override fun nextLong(fromInclusive: Long, untilExclusive: Long): Long = ThreadLocalRandom.current().nextLong(fromInclusive, untilExclusive)
}
