// Stand-in for the Explorestack IAB SDK's VAST view under its compiled name (the SDK can't be had): the touched views
// app.ui.touch.MultiTouchListener's kind 2 records.
package com.explorestack.iab.vast.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final List<View> M = new ArrayList<>();
}
