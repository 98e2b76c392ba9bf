// Stand-in for work-multiprocess's remote worker runner (androidx.work:work-multiprocess is not served): its log tag,
// its lock and the futures of the workers it runs, by id (camera.control.CameraTask kind 6).
package remotework;

import androidx.work.Logger;

import java.util.HashMap;
import java.util.Map;

public class WorkerRunner {
    public static final String TAG = Logger.tagWithPrefix("ListenableWorkerImpl");
    public static final Object LOCK = new Object();
    public final Map<String, Object> futures = new HashMap<>();
}
