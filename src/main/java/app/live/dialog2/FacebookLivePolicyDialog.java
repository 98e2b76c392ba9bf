/*
 * Shows a policy prompt whose layout depends on the host activity. From MainActivity it uses a
 * notify-message layout that back presses and outside taps cannot cancel; anywhere else it uses
 * the live-policy layout, which they can. Both layouts must contain btn_cancel and btn_agree,
 * which get PolicyClickListener codes 0 and 1.
 */
package app.live.dialog2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.main.MainActivity;

public final class FacebookLivePolicyDialog extends Dialog {
    public final AppCompatActivity activity;
    public final SharedPreferences prefs;
    public final AppCompatActivity host;

    public FacebookLivePolicyDialog(AppCompatActivity appCompatActivity, SharedPreferences sharedPreferences, PolicyAgreeListener policyAgreeListener) {
        super(appCompatActivity);
        this.activity = appCompatActivity;
        this.prefs = sharedPreferences;
        // The listener is stored cast to AppCompatActivity and cast back to PolicyAgreeListener on
        // agree, so the object passed in must be both.
        this.host = (AppCompatActivity) policyAgreeListener;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.activity instanceof MainActivity) {
            setContentView(R.layout.notify_message_layout);
            setCancelable(false);
        } else {
            setContentView(R.layout.facebook_live_policy_layout);
            setCancelable(true);
        }
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new PolicyClickListener(this, 0));
        ((Button) findViewById(R.id.btn_agree)).setOnClickListener(new PolicyClickListener(this, 1));
    }
}
