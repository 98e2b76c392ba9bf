// Stand-in for BidMachine's shaded media3 track selection override (the SDK can't be had): a track group and the
// indices of its tracks chosen.
package playback

class TrackOverride(@JvmField val group: Any?, @JvmField val trackIndices: List<Int>)
