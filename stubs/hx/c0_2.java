// Stand-in for a UI library's lazy value under its compiled name (Compose's text input, bundled in an
// ad SDK): kind 25 gives the input method manager of the view held by the app.ads.callbacks.TaskHandler.
package hx;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class c0_2 implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public c0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        View view = (View) ((app.ads.callbacks.TaskHandler) owner).primary;
        return view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
