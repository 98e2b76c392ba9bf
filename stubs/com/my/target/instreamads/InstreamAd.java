// Stand-in for myTarget's InstreamAd (the myTarget SDK can't be had): the banner-state hook app.dispatch7.ListenerAdapter calls; no instream ad plays.
package com.my.target.instreamads;

import com.my.target.l6_2;
import com.my.target.s_2;

public class InstreamAd {
    public void a(l6_2 item, s_2 state) {
    }
}
