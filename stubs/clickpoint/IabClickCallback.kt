// Stand-in for the IAB (MRAID) SDK's click callback (an SDK piece that can't be had), as ads3.IabClickHandler
// tells it of an opened click and of the click's end.
package clickpoint

interface IabClickCallback {
    fun onClick()

    fun onFinish()
}
