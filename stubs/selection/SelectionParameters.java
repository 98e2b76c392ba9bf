// Stand-in for a media library internal under a short package that can't be had: the track selection
// parameters that listeners.TaggedListener hands to each selection.TrackInfo (no members are read).
package selection;

public class SelectionParameters {
}
