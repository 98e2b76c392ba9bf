// Stand-in for the Vallania ad SDK's component set under its compiled name (the SDK can't be had): the initialisation listener app.dispatch7.ListenerAdapter's
// initialize() hands to Smaato. Its kind 19 is the MRAID view's URL opener: a URL the ad opens goes to the view's listener.
// Kinds 9 and 10 are the camera's face mesh detection listeners (app.livestream.frame.LiveCameraPresenter): 9 hands the
// meshes to its result callback, 10 frees the smoother for the next frame once the detection ended either way.
package com.vallania.sdk.flow.components;

import app.handlers.FaceMeshSmoother;
import app.mraid.MraidView;
import app.util3.Handler2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.facemesh.FaceMesh;
import java.util.List;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public class d_2 implements Handler2, OnSuccessListener, OnCompleteListener<List<FaceMesh>> {
    public Object c;
    public int d;

    public d_2() {
    }

    public d_2(Object target, int kind) {
        this.c = target;
        this.d = kind;
    }

    /** Kind 19 only: the other kinds are no URL openers. */
    @Override
    public void execute(Object value) {
        if (d != 19) {
            throw new UnsupportedOperationException("kind " + d);
        }
        MraidView view = (MraidView) c;
        view.listener.handleOpenUrl(view, (String) value);
    }

    /** Kind 9: the detection's result goes to the callback it was built with. */
    @Override
    public void onSuccess(Object result) {
        ((Function1) c).invoke(result);
    }

    /** Kind 10. */
    @Override
    public void onComplete(Task<List<FaceMesh>> task) {
        ((FaceMeshSmoother) c).getBusy().set(false);
    }
}
