/*
 * Adapts a MediaPlayer completion callback to one of three static handlers, chosen by the kind
 * code given at construction, passing the stored target cast to the handler's class together with
 * the finished player.
 */
package app.render2;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.e1_2;
import com.inmobi.media.En;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object target;

    public CompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Kinds 0 and 1 pick a specific handler and every other value, negatives included, takes
        // the default, so a mismatched target only fails with ClassCastException when playback
        // completes.
        switch (this.kind) {
            case 0:
                e1_2.a((e1_2) this.target, mediaPlayer);
                break;
            case 1:
                com.vungle.ads.internal.ui.view.d_2.b((com.vungle.ads.internal.ui.view.d_2) this.target, mediaPlayer);
                break;
            default:
                En.a((En) this.target, mediaPlayer);
        }
    }
}
