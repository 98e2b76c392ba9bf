// Stand-in for BidMachine's IAB VAST view under its compiled name (the SDK can't be had): the touched views
// app.ui.touch.MultiTouchListener's kind 4 records.
package io.bidmachine.iab.vast.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<View> O = new ArrayList<>();
}
