/*
 * Forwards hybrid video callbacks from four listener interfaces to a single w_2 delegate, passing
 * every argument through unchanged. The class holds no state other than the delegate, so each call
 * reaches it in arrival order.
 */
package ads.mediation;

import com.vallania.sdk.base.common.webview.y_2;
import com.vallania.sdk.flow.components.video.template.hybrid.h_2;
import com.vallania.sdk.flow.components.video.template.hybrid.k_2;
import com.vallania.sdk.flow.components.video.template.hybrid.m_2;
import com.vallania.sdk.flow.components.video.template.hybrid.v_2;
import com.vallania.sdk.flow.components.video.template.hybrid.w_2;

import java.util.Map;

public final class HybridListener implements m_2, y_2, k_2, h_2 {
    public final w_2 delegate;

    public HybridListener(w_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * The four a() overloads differ only by parameter types: two floats, two longs, a v_2 with a
     * String, or a Map.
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

    @Override
    public void a(Map map) {
        // The Map is passed to the delegate as the same reference that was received.
        this.delegate.a(map);
    }
}
