/*
 * Combines many orderings in one Comparator: the amount given at construction picks which branch
 * of compare runs, and each branch casts both arguments to the type it needs before comparing.
 * Some branches call static comparison methods, and others compare fields directly. Cases 12 and
 * 13 first reduce each list to its best element. Case 12 builds further instances with amounts 16
 * and 17, so those two orderings work both alone and as steps of the list ordering. An argument of
 * the wrong type throws ClassCastException at its cast.
 */
package app.adapters2

import com.google.common.collect.ComparisonChain
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.vallania.sdk.video.exo.n0_2

import java.io.File
import java.util.Collections
import java.util.Comparator

import yads.hj0
import yads.if0
import yads.jt
import yads.kj0
import yads.nx0
import yads.pp3
import yads.qp3
import yads.to_2
import yads.uo
import yads.vo_2
import yads.xp3

import catalog.KeyedEntry
import comparison.ChainSupport
import effects.EffectEntry
import queue.PriorityItem
import ranking.RankedEntry
import registry.NamedEntry
import scoring.ScoredEntry
import selection.RankedTrack
import selection.ScoredTrack
import selection.TrackCandidate
import selection.TrackOrderings
import selection.VideoCandidate
import timeline.IndexedEntry
import timeline.TimedEntry
import weights.WeightedItem

/**
 * The amount stays fixed for the life of the instance; any value without its own branch, such as
 * 29 or a negative one, uses the key ordering at the end.
 */
class SortComparator(val amount: Int) : Comparator<Any?> {
    override fun compare(pair: Any?, value: Any?): Int = when (amount) {
        // Cases 0 to 7 cast both arguments as nullable and return the named static comparison's
        // result unchanged.
        0 -> if0.a(pair as Int?, value as Int?)
        1 -> if0.b(pair as Int?, value as Int?)
        2 -> jt.a(pair as jt?, value as jt?)
        3 -> kj0.a(pair as hj0?, value as hj0?)
        4 -> qp3.a(pair as qp3?, value as qp3?)
        5 -> to_2.a(pair as nx0?, value as nx0?)
        6 -> vo_2.a(pair as uo?, value as uo?)
        7 -> xp3.a(pair as pp3?, value as pp3?)
        8 -> {
            val file = pair as File
            val file1 = value as File
            val charset = CrashlyticsReportPersistence.e
            // The arguments are swapped, so names sort in descending order: comparing files named
            // "a" and "b" gives a positive result and puts "b" first.
            file1.name.compareTo(file.name)
        }
        9 -> {
            val fileToCompare = pair as File
            val fileBase = value as File
            val charset = CrashlyticsReportPersistence.e
            val name = fileToCompare.name
            // Only the first k characters of each name are compared, so files sharing that prefix
            // rank equal; a name shorter than k makes substring throw.
            val k = CrashlyticsReportPersistence.f
            name.substring(0, k).compareTo(fileBase.name.substring(0, k))
        }
        10 -> {
            val left = pair as io.bidmachine.media3.common.b_2
            val right = value as io.bidmachine.media3.common.b_2
            // Subtracting left from right orders by j descending: j values 3 and 7 give 4, which
            // puts the second argument first.
            right.j - left.j
        }
        11 -> {
            val left = pair as List<*>
            val right = value as List<*>
            (left[0] as TrackCandidate).compareWith(right[0] as TrackCandidate)
        }
        12 -> {
            val left = pair as List<*>
            val right = value as List<*>
            // Each list is reduced to its maximum under ordering 16, and those maxima are compared
            // first. On a tie the longer list ranks higher, and after that the maxima under
            // ordering 17 decide. ComparisonChain ignores later steps once one step is non-zero,
            // and an empty list makes Collections.max throw NoSuchElementException.
            ComparisonChain.start().compare(
                Collections.max(left, SortComparator(16)) as VideoCandidate,
                Collections.max(right, SortComparator(16)) as VideoCandidate,
                SortComparator(16)
            ).compare(left.size, right.size).compare(
                Collections.max(left, SortComparator(17)) as VideoCandidate,
                Collections.max(right, SortComparator(17)) as VideoCandidate,
                SortComparator(17)
            ).result()
        }
        13 -> {
            @Suppress("UNCHECKED_CAST")
            val left = Collections.max(pair as List<RankedTrack>)
            @Suppress("UNCHECKED_CAST")
            val right = Collections.max(value as List<RankedTrack>)
            left.compareWith(right)
        }
        14 -> {
            val left = (pair as List<*>)[0] as ScoredTrack
            val right = (value as List<*>)[0] as ScoredTrack
            left.score.compareTo(right.score)
        }
        15 -> {
            val left = pair as Int
            val right = value as Int
            // -1 sorts before every other value and ties only with itself, while other values
            // compare by their difference: (-1, 5) gives -1, (3, -1) gives 1 and (4, 2) gives 2.
            when {
                left == -1 -> if (right == -1) 0 else -1
                right == -1 -> 1
                else -> left - right
            }
        }
        16 -> {
            val left = pair as VideoCandidate
            val right = value as VideoCandidate
            // compareFalseFirst ranks false below true, so a candidate that passes a check sorts
            // higher. The steps run from capabilities through codec score, and the first step that
            // differs decides.
            val chain = ChainSupport.append(
                ChainSupport.append(
                    ComparisonChain.start().compareFalseFirst(left.withinCapabilities, right.withinCapabilities),
                    left.roleScore,
                    right.roleScore
                ).compare(left.selectionScore, right.selectionScore).compare(left.languageScore, right.languageScore)
                    .compareFalseFirst(left.hasPreferredFlags, right.hasPreferredFlags)
                    .compare(left.mimeIndex, right.mimeIndex).compareFalseFirst(left.withinMaxSize, right.withinMaxSize)
                    .compareFalseFirst(left.withinConstraints, right.withinConstraints)
                    .compareFalseFirst(left.withinMinSize, right.withinMinSize),
                left.codecScore,
                right.codecScore
            )
            val primaryDecoder = left.primaryDecoder
            val chain1 = chain.compareFalseFirst(primaryDecoder, right.primaryDecoder)
            val hardwareDecoder = left.hardwareDecoder
            val chain2 = chain1.compareFalseFirst(hardwareDecoder, right.hardwareDecoder)
            (if (primaryDecoder && hardwareDecoder) chain2.compare(left.decoderScore, right.decoderScore) else chain2).result()
        }
        17 -> {
            val left = pair as VideoCandidate
            val right = value as VideoCandidate
            val bitrate = left.bitrate
            // When the left candidate is within both constraints and capabilities, valueOrdering
            // is used; otherwise its reverse is used, which flips both the pixel-count and the
            // bitrate results.
            val requiredOrdering =
                if (left.withinConstraints && left.withinCapabilities) TrackOrderings.valueOrdering else TrackOrderings.valueOrdering.reverse()
            val chain = ComparisonChain.start()
            // fails on a missing format
            left.format!!
            // Pixel count decides first, and bitrate breaks ties.
            chain.compare(left.pixelCount, right.pixelCount, requiredOrdering)
                .compare(bitrate, right.bitrate, requiredOrdering).result()
        }
        18 -> {
            val left = pair as IndexedEntry
            val right = value as IndexedEntry
            left.key.index.compareTo(right.key.index)
        }
        19 -> {
            val left = pair as TimedEntry
            val right = value as TimedEntry
            left.timeUs.compareTo(right.timeUs)
        }
        20 -> {
            val left = pair as WeightedItem
            val right = value as WeightedItem
            left.order - right.order
        }
        21 -> {
            val left = pair as WeightedItem
            val right = value as WeightedItem
            left.weight.compareTo(right.weight)
        }
        22 -> com.vallania.sdk.video.exo.trackselection.c_2.a(pair as n0_2?, value as n0_2?)
        23 -> {
            val left = pair as RankedEntry
            val right = value as RankedEntry
            left.rank.compareTo(right.rank)
        }
        // The arguments are swapped, so higher priority sorts first.
        24 -> (value as PriorityItem).priority.compareTo((pair as PriorityItem).priority)
        25 -> {
            val left = pair as NamedEntry
            val right = value as NamedEntry
            val compare = left.order.compareTo(right.order)
            // Ties on order fall back to name: order 2 sorts before order 3, and two entries with
            // order 2 sort by name.
            if (compare == 0) left.name.compareTo(right.name) else compare
        }
        26 -> {
            val left = pair as EffectEntry
            val right = value as EffectEntry
            // entries always rank equal
            Integer.compare(1, 1)
        }
        27 -> {
            val left = pair as ScoredEntry
            val right = value as ScoredEntry
            // Score descending, then name, then variant ascending: scores 9 and 5 put the 9 first,
            // and equal scores with names "a" and "b" put "a" first. Each also stores that step's
            // result, so the step that decided is what gets returned.
            var compare = right.score.compareTo(left.score)
            if (compare == 0 && (left.name.compareTo(right.name).also { compare = it } == 0)) {
                left.variant.compareTo(right.variant).also { compare = it }
            }
            compare
        }
        28 -> {
            val left = pair as ScoredEntry
            val right = value as ScoredEntry
            var compare = right.priority.compareTo(left.priority)
            // Unlike case 27, all three keys run descending here: priority, then name, then
            // variant.
            if (compare == 0 && (right.name.compareTo(left.name).also { compare = it } == 0)) {
                right.variant.compareTo(left.variant).also { compare = it }
            }
            compare
        }
        else -> {
            val left = pair as KeyedEntry
            val right = value as KeyedEntry
            // Key ascending, for every amount above 28 or below 0.
            left.key.compareTo(right.key)
        }
    }
}
