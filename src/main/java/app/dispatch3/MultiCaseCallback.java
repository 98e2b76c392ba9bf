/*
 * Carries one boolean and a type code and hands the boolean to whichever callback interface is
 * invoked. In invoke, types 0 and 1 reach CueListener shuffle and skip-silence changes, type 5 a
 * helper, type 6 CueSink shuffle, and every other type CueSink skip-silence. get returns one
 * static result for type 2 and another for all other types, while a ignores type.
 */
package app.dispatch3;

import com.vallania.sdk.video.exo.x1_2;

import callbacks.LogCallback;
import engine.ExoPlayerState;
import app.text.CueSink;
import io.bidmachine.BidMachine;
import player.CueListener;
import suppliers.LazyLogSupplier;
import util.TabsProvider;
import yads.nf2;
import yads.ng1;
import yads.xn0;

public final class MultiCaseCallback implements TabsProvider,
        LazyLogSupplier,
        com.vallania.sdk.video.exo.util.m_2, ng1, LogCallback {
    public final int type;
    public final boolean enabled;

    public MultiCaseCallback(boolean enabled, int type) {
        this.type = type;

        this.enabled = enabled;
    }

    @Override
    public void a(Object listener) {
        com.vallania.sdk.video.exo.y_2.a(enabled, (x1_2) listener);
    }

    @Override
    public Object get() {
        switch (type) {
            case 2: {
                return BidMachine.e(enabled);
            }
            default: {
                return BidMachine.p(enabled);
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        int type = this.type;
        boolean enabled = this.enabled;
        switch (type) {
            case 0: {
                ((CueListener) listener).onShuffleModeEnabledChanged(enabled);
                return;
            }
            case 1: {
                ((CueListener) listener).onSkipSilenceEnabledChanged(enabled);
                return;
            }
            case 5: {
                xn0.a(enabled, (nf2) listener);
                return;
            }
            case 6: {
                final CueSink cueSink = (CueSink) listener;
                int stateId = ExoPlayerState.stateId;
                cueSink.onShuffleModeEnabledChanged(enabled);
                return;
            }
        }
        // Reached by every type other than 0, 1, 5 and 6.
        final CueSink cueSink = (CueSink) listener;
        cueSink.onSkipSilenceEnabledChanged(enabled);

    }


}
