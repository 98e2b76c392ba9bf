// Stand-in for WorkManager multiprocess's pending remote call (work-multiprocess is not served): the dispatcher
// to run and the callback to report to, as dispatch3.MultiTaskRunnable (kinds 12, 13) reads them.
package tasks

class RemoteTask(val dispatcher: Any, val callback: Any)
