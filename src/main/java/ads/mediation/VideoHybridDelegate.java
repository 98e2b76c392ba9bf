/*
 * Forwards three hybrid video listener callbacks to a b_2 delegate with their arguments unchanged.
 * Unlike HybridListener, it does not implement h_2, so it has no Map overload.
 */
package ads.mediation;

import com.vallania.sdk.base.common.webview.y_2;
import com.vallania.sdk.flow.components.video.template.hybrid.b_2;
import com.vallania.sdk.flow.components.video.template.hybrid.k_2;
import com.vallania.sdk.flow.components.video.template.hybrid.m_2;
import com.vallania.sdk.flow.components.video.template.hybrid.v_2;

public final class VideoHybridDelegate implements m_2, y_2, k_2 {
    public final b_2 delegate;

    public VideoHybridDelegate(b_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * The overloads differ only by parameter types: two floats, two longs, or a v_2 with an event
     * String.
     */
    @Override
    public void a(float first, float second) {
        this.delegate.a(first, second);
    }

    @Override
    public void a(long currentTime, long duration) {
        this.delegate.a(currentTime, duration);
    }

    @Override
    public void a(v_2 params, String event) {
        this.delegate.a(params, event);
    }
}
