/*
 * Carries an activity result code and its returned Intent; both fields are final and set in the
 * constructor.
 */
package app.di;

import android.content.Intent;

public final class ActivityResultEvent {
    public final Intent data;
    public final int resultCode;

    public ActivityResultEvent(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.data = intent;
    }

}
