/*
 * Groups the parts of one frame pack under a kind string.
 */
package overlay

data class FramePack(val kind: String, val parts: ArrayList<FramePackPart>)
