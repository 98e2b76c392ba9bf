/*
 * Click listener for one item of a ComponentStripView that passes the uid of the captured
 * ComponentInstance to one of the strip's callbacks: classId 0 uses onStageRemove and any other id
 * uses onStageItem. The callback is read from the strip at click time, so it may be set after the
 * listener is made; if it is still null, the click does nothing.
 */
package app.effects;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.layout.ComponentInstance;

public final class CallbackClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ComponentInstance $removedEffect;

    public final /* synthetic */ ComponentStripView this$0;

    public /* synthetic */ CallbackClickListener(ComponentStripView componentStripView, ComponentInstance componentInstance, int classId) {
        this.$r8$classId = classId;
        this.this$0 = componentStripView;
        this.$removedEffect = componentInstance;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                Function1 function1 = this.this$0.onStageRemove;
                if (function1 != null) {
                    function1.invoke(this.$removedEffect.uid);
                    return;
                }
                return;
            default:
                Function1 function12 = this.this$0.onStageItem;
                if (function12 != null) {
                    function12.invoke(this.$removedEffect.uid);
                    return;
                }
                return;
        }
    }
}
