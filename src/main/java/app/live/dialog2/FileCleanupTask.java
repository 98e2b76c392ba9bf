/*
 * Runs one of two actions for an OverlayImageFragment as a no-argument function. Code 0 posts the
 * current imageFile, if there is one, wrapped in a TempFileHolder on the default EventBus, and
 * then closes the fragment. Code 1 and any other code launch the image picker again.
 */
package app.live.dialog2;

import java.io.File;

import app.di.TempFileHolder;
import app.events.EventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileCleanupTask implements Function0 {
    public final int action;
    public final OverlayImageFragment task;

    public FileCleanupTask(OverlayImageFragment overlayImageFragment, int action) {
        this.action = action;
        this.task = overlayImageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                File file = this.task.imageFile;
                if (file != null) {
                    EventBus.getDefault().post(new TempFileHolder(file));
                }
                this.task.close();
                return Unit.INSTANCE;
            default:
            case 1:
                this.task.launchImagePicker();
                return Unit.INSTANCE;
        }
    }
}
