// Stand-in for a media library internal under a short package that can't be had: the track factory that
// listeners.TaggedListener implements.
package selection

import com.google.common.collect.ImmutableList
import tracks.TrackGroupInfo

interface TrackInfoFactory {
    fun createTracks(option: Int, price: TrackGroupInfo, source: IntArray): ImmutableList<*>
}
