// Stand-in for a library's group of shared resources under a short package (camera.control.CameraTask kind 14; the
// library can't be told): its open entries and the executor that closes them, shut down with the last one.
package service;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class ServiceGroup {
    public final Set<ServiceTask> entries = new HashSet<>();
    public ExecutorService executor;
}
