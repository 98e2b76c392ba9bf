// Stand-in for WorkManager's progress updater (androidx.work.impl.utils.WorkProgressUpdater, whose fields are private
// to the library) under the app's merged name: the database a worker's progress is written to, and its log tag
// (camera.control.CameraTask kind 4).
package app.network;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

public class ProgressUpdater {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;

    public ProgressUpdater(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
