package ads

/*
 * The name camera.control's CameraTask and FocusEndCallback give the camera engine's focus steps: kinds 10 (the focus
 * end's timeout) and 11 (the focus reset) of the R8-merged runnable ads.DispatchRunnable, which runs them (camera.control's
 * files cannot name that class while camera/control/DispatchRunnable.java, another class of that simple name, is out).
 */
class IndexedRunnable(target: Any?, kind: Int) : Runnable by DispatchRunnable(target, kind)
