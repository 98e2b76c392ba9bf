/*
 * Serializable callback contract for an ad's shown, error, click and touch events, view binding
 * and unbinding, and executeOnMain callbacks.
 */
package ads.listeners;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import ui.action.AdError2;

public interface AdEventListener extends Serializable {
    void onShown();

    void onError(AdError2 error);

    void onClicked();

    void onViewTouched(View view);

    void bindView(View view, ViewGroup container);

    void unbindView(View view);

    void executeOnMain(Runnable callback);
}
