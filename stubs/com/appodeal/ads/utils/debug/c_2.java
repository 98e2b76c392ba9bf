package com.appodeal.ads.utils.debug;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Stand-in for the ad SDK's debug list adapter under its compiled name (the SDK can't be had): the list
 * that app.ads.tasks.GenericDialogClickListener (kind 2) sorts. No debug screen is shown here.
 */
public class c_2 extends ArrayAdapter<Object> {
    public c_2(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
