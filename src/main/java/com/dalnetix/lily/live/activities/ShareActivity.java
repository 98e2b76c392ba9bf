package com.dalnetix.lily.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The share screen that the live services (services.BaseLiveViewModel.startShareActivity) and the
 * screen lives open with the live's link under "SHARE_URL": a service can't show the system share
 * sheet itself, so this screen hands the link to it and closes.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shareUrl = getIntent().getStringExtra("SHARE_URL");
        if (shareUrl != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, shareUrl);
            startActivity(Intent.createChooser(send, null));
        }
        finish();
    }
}
