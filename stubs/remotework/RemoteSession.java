// Stand-in for work-multiprocess's session with the remote WorkManager service (androidx.work:work-multiprocess is not
// served): its binder, its death watch and the future the bound service is handed through; a failure is reported
// to that future (camera.control.CameraTask kind 8).
package remotework;

import android.os.IBinder;

import androidx.work.impl.utils.futures.SettableFuture;

import remote.RemoteCallback;

public class RemoteSession implements RemoteCallback {
    public final BinderDeathRecipient deathRecipient = new BinderDeathRecipient(this::onBindingDied);
    public final SettableFuture<Object> future = SettableFuture.create();
    public IBinder binder;

    public void onBindingDied() {
        future.setException(new RuntimeException("The remote service died"));
    }

    @Override
    public void onSuccess(byte[] response) {
    }

    @Override
    public void onFailure(String error) {
        future.setException(new RuntimeException(error));
    }
}
