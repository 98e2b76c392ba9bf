// Stand-in for the ad SDK's progress state (the SDK can't be had): the progress value that ads.parse.MultiFunction's
// mode 7 resets to -1.
package progress

class ProgressState {
    var progress: Int = 0
}
