// Stand-in for the face mesh detector's result under a compiled name (the detector can't be had): its
// points by index, and the middle of two of them.
package face

class FaceMesh(private val points: List<Pair<Float, Float>>) {
    fun point(index: Int): Pair<Float, Float> = points[index]

    fun pointBetween(first: Int, second: Int): Pair<Float, Float> {
        val a = points[first]
        val b = points[second]
        return ((a.first + b.first) / 2f) to ((a.second + b.second) / 2f)
    }
}
