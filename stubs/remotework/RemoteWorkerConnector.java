// Stand-in for work-multiprocess's connector to a remote worker service (androidx.work:work-multiprocess is not
// served): its log tag and the executor its calls run on (camera.control.CameraTask kind 7).
package remotework;

import androidx.work.Logger;

import java.util.concurrent.Executor;

public class RemoteWorkerConnector {
    public static final String TAG = Logger.tagWithPrefix("RemoteWorkerConnector");
    public final Executor executor;

    public RemoteWorkerConnector(Executor executor) {
        this.executor = executor;
    }
}
