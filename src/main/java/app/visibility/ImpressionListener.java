/*
 * Callback interface that receives the view an impression concerns.
 */
package app.visibility;

import android.view.View;

public interface ImpressionListener {
    void onImpression(View view);
}
